/*
 * Extension adapter that supports no feature type. The query returns false, the plain call returns
 * "", the parameter call only logs, and the callback variant reports failure.
 */
package com.welmerio.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import com.welmerio.BaseCallBack;
import com.welmerio.apiadapter.IExtendAdapter;

/**
 * uc渠道扩展功能适配：uc渠道不提供FuncType中的功能
 */
public class ExtendAdapter implements IExtendAdapter {

	@Override
	public boolean isFunctionSupported(int funcType) {
		return false;
	}

	@Override
	public String callFunction(Activity activity, int funcType) {
		return "";
	}

	@Override
	public void callFunctionWithParams(Activity activity, int funcType, Object... args) {
		Log.d("BaseLib", "uc callFunctionWithParams not supported: " + funcType);
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callback,
			Object... args) {
		// callback must be non-null; onFailed receives the unsupported type in its message.
		callback.onFailed("uc not supported: " + funcType);
	}
}
