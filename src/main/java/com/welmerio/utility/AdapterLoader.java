/*
 * Lazily creates one channel adapter factory and returns it on every call; the method is
 * synchronized so only one is ever created.
 */
package com.welmerio.utility;

import com.welmerio.apiadapter.IAdapterFactory;
import com.welmerio.apiadapter.uc.AdapterFactory;

/**
 * 加载渠道适配器，本渠道为uc
 */
public class AdapterLoader {

	private static IAdapterFactory adapterFactory = null;

	public static synchronized IAdapterFactory getAdapterFactory() {
		if (adapterFactory == null)
			adapterFactory = new AdapterFactory();
		return adapterFactory;
	}
}
