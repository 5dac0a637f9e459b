/*
 * Sends each message both to the Android system log and to the pay Logger under the same tag, with
 * an empty step.
 */
package cn.uc.paysdk.support;

import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.Logger;

/**
 * 错误上报：写android日志和支付日志
 */
public class ErrorReporter {

	public static void info(String tag, String msg) {
		// Concatenating with "" turns a null msg into the text "null".
		Log.i(tag, "" + msg);
		Logger.i(tag, "", msg);
	}

	public static void warn(String tag, int code, String msg) {
		Log.w(tag, code + ":" + msg);
		Logger.w(tag, "", code, msg);
	}

	public static void error(String tag, int code, String msg) {
		Log.e(tag, code + ":" + msg);
		Logger.e(tag, "", code, msg, CommonVars.GAME_ID);
	}
}
