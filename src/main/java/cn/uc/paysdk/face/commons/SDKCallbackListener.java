/*
 * Receives an SDK answer: either a success code with its Response, or an SDKError.
 */
package cn.uc.paysdk.face.commons;

/**
 * SDK回调监听
 */
public interface SDKCallbackListener {

	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError e);
}
