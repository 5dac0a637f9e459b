/*
 * Channel implementation of the application hook: logs the event and passes the Application to
 * SDKCore.registerEnvironment.
 */
package com.welmerio.apiadapter.uc;

import android.app.Application;
import android.util.Log;

import com.welmerio.apiadapter.IActivityAdapter;

import cn.uc.paysdk.SDKCore;

/**
 * uc渠道应用生命周期适配
 */
public class ActivityAdapter implements IActivityAdapter {

	@Override
	public void onApplicationInit(Application application) {
		Log.d("BaseLib", "uc onApplicationInit");
		SDKCore.registerEnvironment(application);
	}
}
