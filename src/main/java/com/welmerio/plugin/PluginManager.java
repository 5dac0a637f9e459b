/*
 * Creates plugins from the comma-separated class names under the "plugins" config key and forwards
 * each call node to all of them. AppConfig must be initialized first; with an empty value there
 * are no plugins. The copy-on-write list lets dispatch run while init adds plugins.
 */
package com.welmerio.plugin;

import android.content.Context;
import android.util.Log;

import com.welmerio.utility.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 插件管理：创建配置中的插件并分发调用节点
 */
public class PluginManager {

	private static final PluginManager instance = new PluginManager();

	private final List<Plugin> plugins = new CopyOnWriteArrayList<Plugin>();
	private boolean initialized = false;

	public static PluginManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		if (initialized)
			return;
		// Marked before the loop, so a class that fails to load is never retried by a later init.
		initialized = true;
		// For example, "a.B, ,c.D" gives two names after trimming and skipping the blank one. Each
		// must have a public no-argument constructor, or it is skipped with a warning.
		for (String name : AppConfig.getInstance().getConfigValue("plugins").split(",")) {
			name = name.trim();
			if (name.equals(""))
				continue;
			try {
				plugins.add((Plugin) Class.forName(name).newInstance());
			} catch (Exception e) {
				Log.w("BaseLib", "plugin " + name + " skipped: " + e);
			}
		}
	}

	public void dispatch(String node, Object... args) {
		for (Plugin plugin : plugins) {
			try {
				// Each plugin's exception is caught and logged, so the remaining plugins still
				// receive the node.
				plugin.callPlugin(node, args);
			} catch (Exception e) {
				Log.e("BaseLib", "plugin " + plugin.getClass().getName() + " error at " + node, e);
			}
		}
	}
}
