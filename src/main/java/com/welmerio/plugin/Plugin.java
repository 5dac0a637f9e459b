/*
 * Implemented by classes listed in the plugins config value; receives a node name and its
 * arguments.
 */
package com.welmerio.plugin;

/**
 * 插件接口，配置中plugins列出的类实现它
 */
public interface Plugin {

	void callPlugin(String node, Object... args);
}
