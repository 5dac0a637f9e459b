/*
 * Registers, at most once per process, a broadcast receiver that logs each connectivity change as
 * "network up" or "network down".
 */
package com.welmerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * 全局广播：记录网络状态
 */
public class Sdk {

	private static final Sdk instance = new Sdk();

	private boolean receiverRegistered = false;

	public static Sdk getInstance() {
		return instance;
	}

	public synchronized void registerGlobalReceiver(Context context) {
		if (receiverRegistered)
			return;
		// The flag is set under the lock before registering, so concurrent callers cannot register
		// a second receiver.
		receiverRegistered = true;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// When the extra is absent it defaults to false, which is logged as up.
				boolean up = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				Log.d("BaseLib", "network " + (up ? "up" : "down"));
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
