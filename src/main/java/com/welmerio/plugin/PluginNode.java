/*
 * Node names passed to PluginManager.dispatch.
 */
package com.welmerio.plugin;

/**
 * 插件调用节点
 */
public class PluginNode {

	public static final String ONAPPLICATION_ONCREATE = "onApplicationOnCreate";

	public static final String AT_CALL_EXTEND_FUNCTION = "atCallExtendFunction";
}
