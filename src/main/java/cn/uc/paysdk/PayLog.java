/*
 * Writes the pay flow to the log under the "pay" entry: start with the Intent extras, opening the
 * pay page, then a success or a failure. Each method is null-safe on its argument.
 */
package cn.uc.paysdk;

import android.content.Intent;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;

/**
 * 支付日志
 */
class PayLog {

	private static final String ENTRY = "pay";

	static void start(Intent intent) {
		Logger.logSimple(ENTRY, "start", "extras=" + (intent == null ? null : intent.getExtras()), true,
				CommonVars.GAME_ID);
	}

	static void openFail(int code, String msg) {
		Logger.w(ENTRY, "open", code, msg);
	}

	static void openSuc() {
		Logger.i(ENTRY, "open", "pay page open");
	}

	static void paySuc(Response response) {
		Logger.markSuccess(ENTRY, response == null ? null : response.getData(), CommonVars.GAME_ID);
	}

	static void payFail(SDKError e) {
		// A failure is written as "code:message", for example code 5 with message "x" gives "5:x";
		// a null error gives a fixed text.
		Logger.markFail(ENTRY, e == null ? "error is null" : e.getCode() + ":" + e.getMessage(), CommonVars.GAME_ID);
	}
}
