package com.welmerio;

/**
 * 通用回调接口
 */
public interface BaseCallBack {
	/**
	 * 成功的回调
	 */
	void onSuccess(Object... data);

	/**
	 * 失败的回调
	 */
	void onFailed(Object... data);
}
