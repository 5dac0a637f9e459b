/*
 * Application entry that prepares the SDK before any activity. attachBaseContext loads
 * configuration, registers the global receiver and exception collection, then installs MultiDex.
 * onCreate lets the channel adapter and the plugins initialise, runs the parent's onCreate, loads
 * an optional native check library and starts the network connection.
 */
package com.welmerio;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.welmerio.apiadapter.IAdapterFactory;
import com.welmerio.apiadapter.uc.ChannelApplication;
import com.welmerio.ex.ExCollector;
import com.welmerio.net.Connect;
import com.welmerio.plugin.PluginManager;
import com.welmerio.plugin.PluginNode;
import com.welmerio.plugin.PluginStatus;
import com.welmerio.utility.AppConfig;
import com.welmerio.utility.AdapterLoader;

import java.io.File;
import java.util.List;

public class GameApplication extends ChannelApplication {
	private IAdapterFactory adapterFactory = null;

	@Override
	protected void attachBaseContext(Context base) {
		Log.d("BaseLib", "QuickSdkApplication attachBaseContext");
		AppConfig.getInstance().init(base);
		Sdk.getInstance().registerGlobalReceiver(base);

		ExCollector.init(base);

		super.attachBaseContext(base);
		try {
			// A MultiDex failure is printed and logged, and startup continues.
			MultiDex.install(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BaseLib", "QuickSdkApplication attachBaseContext");
		}
	}

	@Override
	public void onCreate() {
		Log.d("BaseLib", "QuickSdkApplication onCreate");
		adapterFactory = AdapterLoader.getAdapterFactory();
		adapterFactory.adtActivity().onApplicationInit(this);
		// Plugins are initialised before they receive the ONAPPLICATION_ONCREATE dispatch.
		PluginManager.getInstance().init(this);
		PluginManager.getInstance().dispatch(PluginNode.ONAPPLICATION_ONCREATE, this,
				PluginStatus.ONAPPLICATION_ONCREATE);

		super.onCreate();

		loadLib();

		Connect.getInstance().initialize();
	}

	public void loadLib() {
		StringBuffer filename_uc = new StringBuffer().append(
				this.getApplicationInfo().nativeLibraryDir).append(
				File.separator).append("libqkcheck.so");

		File libNative = new File(filename_uc.toString());

		// The library is loaded only when its .so file is present in the app's native library
		// directory, so an absent file skips loading instead of raising UnsatisfiedLinkError.
		if (libNative.exists()) {
			System.loadLibrary("qkcheck");
		}
	}

	/**
	 * Finds the running process whose pid matches this one, and returns null when the list is
	 * unavailable, no entry matches or any exception occurs.
	 */
	private static String getCurrentProcessName(Context ctx) {
		try {
			ActivityManager am = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningAppProcessInfo> appProcesses = am
					.getRunningAppProcesses();
			if (appProcesses == null) {
				return null;
			}
			for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
				if (info.pid == android.os.Process.myPid() && info.processName != null) {
					return info.processName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
