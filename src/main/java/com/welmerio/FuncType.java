/*
 * Integer codes for channel functions, passed to Extend as funcType; Extend treats
 * REAL_NAME_REGISTER as supported on its own, and GameSplashActivity asks for SPLASH.
 */
package com.welmerio;

/**
 * 这里定义了一些常用的功能类型
 */
public class FuncType {

	public static final int UNDEFIEND = 0;

	/**
	 * 进入渠道论坛
	 */
	public static final int ENTER_BBS = 101;

	/**
	 * 进入渠道平台
	 */
	public static final int ENTER_PLATFORM = 102;

	/**
	 * 显示渠道悬浮框
	 */
	public static final int SHOW_TOOLBAR = 103;

	/**
	 * 隐藏渠道悬浮框
	 */
	public static final int HIDE_TOOLBAR = 104;

	/**
	 * 实名制注册
	 */
	public static final int REAL_NAME_REGISTER = 105;

	/**
	 * 防沉迷查询
	 */
	public static final int ANTI_ADDICTION_QUERY = 106;

	/**
	 * 切换账号(显示渠道侧的登陆页面)
	 */
	public static final int SWITCH_ACCOUNT = 107;

	/**
	 * 渠道分享
	 */
	public static final int SHARE = 108;

	/**
	 * 自定义功能
	 */
	public static final int CUSTOM = 109;

	/**
	 * 渠道闪屏
	 */
	public static final int SPLASH = 120;

}
