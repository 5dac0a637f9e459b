/*
 * Prepares the SDK: records OS, model and network type in CommonVars. It also loads the core
 * module through ModuleRegistry and copies each field of a pay-info JSON object into an Intent as
 * a String extra.
 */
package cn.uc.paysdk.support;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.module.ModuleRegistry;

/**
 * SDK启动准备：设备参数、核心模块加载、支付参数
 */
public class SdkBootstrap {

	public static void prepare(Context context) {
		CommonVars.EQUIPMENT_OS = "android";
		CommonVars.EQUIPMENT_OS_NAME = Build.VERSION.RELEASE;
		CommonVars.EQUIPMENT_MODEL = Build.MODEL;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no service or no active network the type is recorded as "".
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		CommonVars.NETWORK_TYPE = info == null ? "" : info.getTypeName();
	}

	public static void start(Context context) {
		// Safe to call repeatedly, because load returns early once the core is present.
		ModuleRegistry.getInstance().load();
	}

	/**
	 * 把payInfo(JSON)的每个字段放入intent
	 */
	public static void attachPayInfo(String payInfo, Intent intent) throws JSONException {
		// Invalid JSON throws here, before any extra has been added to the Intent.
		JSONObject json = new JSONObject(payInfo);
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Every value is stored as a String extra, so numbers and booleans arrive in text
			// form.
			intent.putExtra(key, json.getString(key));
		}
	}
}
