/*
 * A single shared listener that logs each lifecycle callback of every Activity in the Application
 * it was given. The event name and the activity's class name go into the debug log under
 * "lifecycle". init must be called with the Application before any event is recorded.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.uc.paysdk.log.Logger;

/**
 * 监听游戏Activity的生命周期并写入日志
 */
public class SdkListener implements Application.ActivityLifecycleCallbacks {

	/**
	 * Eagerly created singleton, so every caller shares one registration guard.
	 */
	private static final SdkListener sdkListener = new SdkListener();

	private Application application;

	public static SdkListener getSdkListener() {
		return sdkListener;
	}

	/**
	 * Synchronized so that concurrent calls cannot register the same listener twice. Passing the
	 * Application already held does nothing, while a different one is stored and registered as
	 * well.
	 */
	public synchronized void init(Application app) {
		if (app == application) {
			return;
		}
		application = app;
		app.registerActivityLifecycleCallbacks(this);
	}

	private void log(String event, Activity activity) {
		Logger.d("lifecycle", event, activity.getClass().getName());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		log("onCreate", activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		log("onStart", activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		log("onResume", activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		log("onPause", activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		log("onStop", activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		log("onSaveInstanceState", activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		log("onDestroy", activity);
	}
}
