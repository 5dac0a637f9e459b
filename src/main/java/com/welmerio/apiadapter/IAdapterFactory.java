/*
 * Supplies a channel's extension adapter and its Application-lifecycle adapter.
 */
package com.welmerio.apiadapter;

/**
 * 渠道适配器工厂
 */
public interface IAdapterFactory {

	IExtendAdapter adtExtend();

	IActivityAdapter adtActivity();
}
