/*
 * Returns a device identifier: ANDROID_ID when it is usable, otherwise a random UUID created once
 * and stored in private preferences. The same id is then returned on later calls.
 */
package com.welmerio.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备ID：ANDROID_ID，不可用时为保存下来的随机UUID
 */
public class DeviceIdProvider {

	// 部分设备上所有机器相同的ANDROID_ID
	private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

	private final Context context;

	private DeviceIdProvider(Context context) {
		this.context = context;
	}

	public static DeviceIdProvider getInstance(Context context) {
		// Each call returns a new provider; the application context is kept rather than the
		// caller's.
		return new DeviceIdProvider(context.getApplicationContext());
	}

	public String getDeviceId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Empty, null and the known shared ANDROID_ID value all fall back to the stored id.
		if (!TextUtils.isEmpty(id) && !BROKEN_ANDROID_ID.equals(id)) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("base_lib_device", Context.MODE_PRIVATE);
		id = prefs.getString("device_id", "");
		if (id.equals("")) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is on disk before it is returned.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}
}
