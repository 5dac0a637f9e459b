/*
 * Singleton that loads key/value settings from an assets properties file, read as UTF-8, and
 * answers lookups with "" for absent keys.
 */
package com.welmerio.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 应用配置，读取 assets/app_config.properties
 */
public class AppConfig {

	private static final String CONFIG_FILE = "app_config.properties";
	private static final AppConfig instance = new AppConfig();

	private Properties config = new Properties();

	public static AppConfig getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Loads into a new object and then swaps it in, so readers never see a partly loaded set.
		// A missing file leaves an empty set, and every lookup returns "".
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			properties.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.w("BaseLib", "no " + CONFIG_FILE + ": " + e);
		}
		config = properties;
	}

	/**
	 * @return 配置值，没有时为""
	 */
	public String getConfigValue(String key) {
		return config.getProperty(key, "");
	}

	public int getChannelType() {
		String code = getConfigValue("channelcode");
		// An absent code gives 0; a non-numeric value makes parseInt throw NumberFormatException.
		return code.equals("") ? 0 : Integer.parseInt(code);
	}

	/**
	 * OAID来自手机厂商的标识服务，这里没有，所以为""
	 */
	public String getOaid() {
		return "";
	}
}
