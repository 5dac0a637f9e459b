/*
 * Contract for optional channel features chosen by an integer type: a support query, a call
 * returning a String, a call with parameters, and a call that reports back through a callback.
 */
package com.welmerio.apiadapter;

import android.app.Activity;

import com.welmerio.BaseCallBack;

/**
 * 渠道扩展功能适配
 */
public interface IExtendAdapter {

	boolean isFunctionSupported(int funcType);

	String callFunction(Activity activity, int funcType);

	void callFunctionWithParams(Activity activity, int funcType, Object... args);

	void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callback, Object... args);
}
