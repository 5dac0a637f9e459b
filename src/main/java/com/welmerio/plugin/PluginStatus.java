/*
 * Status codes given to plugins; 1 goes with the application onCreate call.
 */
package com.welmerio.plugin;

/**
 * 插件调用状态
 */
public class PluginStatus {

	public static final int ONAPPLICATION_ONCREATE = 1;
}
