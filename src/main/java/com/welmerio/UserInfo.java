/*
 * Plain holder for a user's id, name and token, exposed through getters only.
 */
package com.welmerio;

/**
 * 用户信息
 */
public class UserInfo {

	private String uid;
	private String userName;
	private String token;

	public String getUID() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
