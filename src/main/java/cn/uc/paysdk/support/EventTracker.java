/*
 * Joins the tracking fields into one comma-separated info string and writes it to the Logger,
 * tagged with the game id.
 */
package cn.uc.paysdk.support;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.Logger;

/**
 * 事件统计
 */
public class EventTracker {

	public static void track(String category, String action, String label, String value,
			String sdkVersion, String shellVersion, String ci) {
		Logger.logSimple(category, action, "label=" + label + ",value=" + value + ",sdk=" + sdkVersion
				+ ",shell=" + shellVersion + ",ci=" + ci, false, CommonVars.GAME_ID);
	}
}
