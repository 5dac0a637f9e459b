/*
 * Immutable holder for one String returned by the core module.
 */
package cn.uc.paysdk.face.commons;

/**
 * 核心模块返回的数据
 */
public class Response {

	private final String data;

	public Response(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
