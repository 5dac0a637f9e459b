/*
 * An exception that carries a numeric code; the message-only constructor leaves the code at 0.
 */
package cn.uc.paysdk.face.commons;

/**
 * SDK错误，带错误码
 */
public class SDKError extends Exception {

	private int code;

	public SDKError(String message) {
		super(message);
	}

	public SDKError(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
