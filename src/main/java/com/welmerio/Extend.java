/*
 * Facade for channel-specific extras: config lookups go to AppConfig, while each function call is
 * first announced to plugins through PluginManager and then forwarded to the channel's extend
 * adapter. The single instance fetches its adapter factory once, when it is first created.
 */
package com.welmerio;

import android.app.Activity;
import android.util.Log;

import com.welmerio.apiadapter.IAdapterFactory;
import com.welmerio.plugin.PluginManager;
import com.welmerio.plugin.PluginNode;
import com.welmerio.utility.AppConfig;
import com.welmerio.utility.AdapterLoader;
import com.welmerio.utility.DeviceIdProvider;

public class Extend {

	private static Extend instance = null;

	private IAdapterFactory adapterFactory = null;

	private Extend() {
		super();
		adapterFactory = AdapterLoader.getAdapterFactory();
	}

	public static Extend getInstance() {
		if (instance == null)
			instance = new Extend();
		return instance;
	}

	public int getChannelType() {
		return AppConfig.getInstance().getChannelType();
	}

	/**
	 * An empty parent_channelcode falls back to the app's own channel type; otherwise the value is
	 * parsed, so "12" gives 12.
	 */
	public int getParentChannelType() {
		return AppConfig.getInstance().getConfigValue("parent_channelcode")
				.equals("") ? AppConfig.getInstance().getChannelType() : Integer
				.valueOf(AppConfig.getInstance()
						.getConfigValue("parent_channelcode"));
	}

	/**
	 * 获取应用扩展字段
	 */
	public String getExtrasConfig(String key) {
		return AppConfig.getInstance().getConfigValue(key);
	}

	/**
	 * 获取 DeviceID
	 */
	public String getDeviceID(Activity activity) {
		// Returns an empty string when the provider throws; the error is only logged.
		String deviceId = "";
		try {
			deviceId = DeviceIdProvider.getInstance(activity).getDeviceId();
		} catch (Exception e) {
			Log.e("quick", "getDeviceID erro" + e.toString());
		}
		return deviceId;
	}

	/**
	 * 获取OAID
	 */
	public String getOAID(Activity activity) {
		// Returns an empty string when reading the OAID throws.
		String oaid = "";
		try {
			oaid = AppConfig.getInstance().getOaid();
		} catch (Exception e) {
			Log.e("quick", "getOaid erro" + e.toString());
		}
		return oaid;
	}

	/**
	 * 判断接口是否已实现
	 * 
	 * @param funcType FuncType
	 * @return boolean
	 */
	public boolean isFunctionSupported(int funcType) {
		// Real-name registration is reported as supported regardless of the adapter; every other
		// type is answered by the channel's extend adapter.
		if (funcType == FuncType.REAL_NAME_REGISTER) {
			return true;
		} else {
			return adapterFactory.adtExtend().isFunctionSupported(funcType);
		}
	}

	public void uploadNode(Activity activity, String nodeNum, String param) {
	}

	public void callPlugin(Activity activity, int funcType, Object... args) {
		Log.d("channel.", "callPlugin  funcType : " + funcType);
		// Only plugins are notified here; the channel adapter is not called.
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity,
				funcType, args);
	}

	public String callFunction(Activity activity, int funcType) {

		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity,
				funcType);

		// Plugins see the call before the adapter runs, and the adapter's string result is
		// returned unchanged.
		return this.adapterFactory.adtExtend().callFunction(activity, funcType);
	}

	/**
	 * 该接口用于调用渠道侧的一些功能 <br />
	 * 如：显示悬浮框， 渠道SDK的防沉迷查询等
	 *
	 * @param activity Activity
	 * @param funcType FuncType
	 * @param args     Object...
	 */
	public void callFunctionWithParams(Activity activity, int funcType,
			Object... args) {

		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity,
				funcType, args);

		this.adapterFactory.adtExtend().callFunctionWithParams(activity,
				funcType, args);
	}

	/**
	 * 该接口用于调用渠道侧的一些功能 <br />
	 * 如：显示悬浮框， 渠道SDK的防沉迷查询等
	 *
	 * @param activity Activity
	 * @param funcType FuncType
	 * @param callback BaseCallBack
	 * @param args     Object...
	 */
	public void callFunctionWithParamsCallBack(Activity activity, int funcType,
			BaseCallBack callback, Object... args) {
		PluginManager.getInstance().dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION, activity,
				funcType, args);

		// For real-name registration, a second plugin dispatch follows before the adapter is
		// invoked, with function code 10087 and the current user info as its only argument.
		if (funcType == FuncType.REAL_NAME_REGISTER) {
			PluginManager
					.getInstance()
					.dispatch(PluginNode.AT_CALL_EXTEND_FUNCTION,
							activity,
							10087,
							new Object[] { User.getInstance().getUserInfo() });
		}
		this.adapterFactory.adtExtend().callFunctionWithParamsCallBack(activity,
				funcType, callback, args);
	}

}
