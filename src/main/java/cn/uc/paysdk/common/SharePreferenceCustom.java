/*
 * Reads and writes strings in one private SharedPreferences file.
 */
package cn.uc.paysdk.common;

import android.content.Context;

/**
 * SDK的本地数据存储
 */
public class SharePreferenceCustom {

	private static final String PREF_NAME = "ugpsdk_userdata";

	public static String getUserdata(Context context, String key) {
		// A null context returns "" instead of failing, which is the same result as a missing key.
		if (context == null) {
			return "";
		}
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveUserdata(Context context, String key, String value) {
		// commit writes synchronously before returning; context must not be null.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
