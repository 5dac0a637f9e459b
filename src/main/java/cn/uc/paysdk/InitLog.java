/*
 * Records the init stage in the pay log: when and how long init runs, and whether it succeeded or
 * failed. start saves the current time under SDK_VERSION in local storage. suc and duration turn a
 * saved timestamp back into elapsed milliseconds.
 */
package cn.uc.paysdk;

import android.content.Intent;
import android.text.TextUtils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.SharePreferenceCustom;
import cn.uc.paysdk.log.Logger;

/**
 * 初始化日志：记录未完成的初始化的开始时间
 */
class InitLog {

	private static final String ENTRY = "init";

	static void start(String userdata, Intent intent) {
		// A non-empty userdata is taken as an init that never finished, so it is closed out with
		// its age before a new start time is saved.
		if (!TextUtils.isEmpty(userdata)) {
			// 上次初始化没有完成
			Logger.markEnd(ENTRY, duration(userdata), CommonVars.GAME_ID);
		}
		SharePreferenceCustom.saveUserdata(CommonVars.context, CommonVars.SDK_VERSION,
				String.valueOf(System.currentTimeMillis()));
		Logger.i(ENTRY, "start", "game_id=" + CommonVars.GAME_ID);
	}

	static void fail(String userdata, int errorLevel, String msg) {
		Logger.markError(ENTRY, errorLevel + msg, CommonVars.GAME_ID);
	}

	static void suc(String userdata) {
		Logger.markSuccess(ENTRY, duration(userdata), CommonVars.GAME_ID);
	}

	/**
	 * Returns now minus the stored millisecond timestamp; for example, userdata "1000" read at
	 * time 4500 gives 3500. An empty or non-numeric string gives 0 instead of throwing.
	 */
	private static long duration(String userdata) {
		try {
			return System.currentTimeMillis() - Long.parseLong(userdata);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
