/*
 * Creates one extension adapter and one activity adapter when it is built and returns those same
 * instances on every call.
 */
package com.welmerio.apiadapter.uc;

import com.welmerio.apiadapter.IActivityAdapter;
import com.welmerio.apiadapter.IAdapterFactory;
import com.welmerio.apiadapter.IExtendAdapter;

/**
 * uc渠道适配器工厂
 */
public class AdapterFactory implements IAdapterFactory {

	private final IExtendAdapter extendAdapter = new ExtendAdapter();
	private final IActivityAdapter activityAdapter = new ActivityAdapter();

	@Override
	public IExtendAdapter adtExtend() {
		return extendAdapter;
	}

	@Override
	public IActivityAdapter adtActivity() {
		return activityAdapter;
	}
}
