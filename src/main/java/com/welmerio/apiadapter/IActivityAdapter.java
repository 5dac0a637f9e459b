/*
 * Contract for a channel's handling of Application startup.
 */
package com.welmerio.apiadapter;

import android.app.Application;

/**
 * 渠道应用生命周期适配
 */
public interface IActivityAdapter {

	void onApplicationInit(Application application);
}
