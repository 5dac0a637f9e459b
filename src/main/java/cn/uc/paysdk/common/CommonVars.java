/*
 * Process-wide static state shared by the SDK: the application Context, the SDK version, and game,
 * user and device strings. Other classes read these directly; for example, InitLog keys its
 * timestamp on SDK_VERSION and tags entries with GAME_ID. initVars fills the game fields from a
 * Bundle, and SdkBootstrap fills the device fields.
 */
package cn.uc.paysdk.common;

import android.content.Context;
import android.os.Bundle;

/**
 * SDK公共变量
 */
public class CommonVars {

	public static Context context;
	public static boolean debugMode;

	/** 核心模块版本，初始化记录以它为键 */
	public static String SDK_VERSION = "7.0.3.0";

	/**
	 * String fields default to "" rather than null, so concatenation and Bundle fallbacks never
	 * produce "null".
	 */
	public static String GAME_ID = "";
	public static String GAME_SDK_CI = "";
	public static String USER_ID = "";
	public static String SIM_OPERATOR = "";
	public static String PHONE_NUMBER = "";
	public static String EQUIPMENT_OS = "";
	public static String EQUIPMENT_OS_NAME = "";
	public static String NETWORK_TYPE = "";
	public static String EQUIPMENT_MODEL = "";
	public static String EQUIPMENT_MAC = "";
	public static String PHONE_IMSI = "";
	public static String EQUIPMENT_IMEI = "";
	public static String GAME_SDK_VER = "";
	public static String CHANNEL_ID = "";
	public static String GAME_BIZ_ID = "";
	public static String SIM_ICCID = "";
	public static String UCID = "";
	public static String UTDID = "";

	public static void setContext(Context ctx) {
		// Keeps the application context, so the static field does not hold on to an Activity
		// passed in.
		context = ctx.getApplicationContext();
	}

	/**
	 * 从游戏传入的参数初始化变量
	 */
	public static void initVars(Context ctx, Bundle data) {
		// Each getString falls back to the field's current value when the key is missing or mapped
		// to null, so a partial Bundle only overwrites the keys it has. data must be non-null.
		setContext(ctx);
		GAME_ID = data.getString("game_id", GAME_ID);
		GAME_SDK_CI = data.getString("ci", GAME_SDK_CI);
		CHANNEL_ID = data.getString("channel_id", CHANNEL_ID);
		GAME_BIZ_ID = data.getString("biz_id", GAME_BIZ_ID);
		USER_ID = data.getString("user_id", USER_ID);
		UCID = data.getString("ucid", UCID);
		UTDID = data.getString("utdid", UTDID);
		GAME_SDK_VER = data.getString("game_sdk_ver", GAME_SDK_VER);
	}
}
