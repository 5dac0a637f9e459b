/*
 * Singleton holder for the current user; nothing in this class assigns userInfo, so getUserInfo
 * returns null.
 */
package com.welmerio;

/**
 * 当前登录的用户，没有登录时为null（登录不属于本代码）
 */
public class User {

	private static final User instance = new User();

	private UserInfo userInfo = null;

	public static User getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
