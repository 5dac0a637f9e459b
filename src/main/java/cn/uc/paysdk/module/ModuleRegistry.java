/*
 * Holds the one core dispatcher, created by reflection from a fixed class name. load does this
 * once, and reload discards and recreates it. Every command is routed to that single core.
 */
package cn.uc.paysdk.module;

import android.util.Log;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;

/**
 * 模块注册表，按类名加载支付核心插件
 */
public class ModuleRegistry {

	private static final String TAG = "ugpsdk";
	private static final String CORE_CLASS = "cn.uc.paysdk.core.CoreDispatcher";
	private static final ModuleRegistry instance = new ModuleRegistry();

	private IDispatcher core;

	public static ModuleRegistry getInstance() {
		return instance;
	}

	/**
	 * The class must exist and have a public no-argument constructor. On any failure core stays
	 * null and only a warning is logged, so callers should check isLoaded.
	 */
	public synchronized void load() {
		if (core != null) {
			return;
		}
		try {
			core = (IDispatcher) Class.forName(CORE_CLASS).newInstance();
		} catch (Exception e) {
			Log.w(TAG, "加载核心模块失败:" + e);
		}
	}

	/**
	 * 升级后重新加载核心模块
	 */
	public static void reload() {
		// Locks the same instance that the synchronized load uses, so clearing and reloading
		// happen as one step.
		synchronized (instance) {
			instance.core = null;
			instance.load();
		}
	}

	public boolean isLoaded() {
		return core != null;
	}

	public IDispatcher getCore() {
		return core;
	}

	/**
	 * The command is not consulted; every command gets the same core.
	 */
	public IDispatcher getDispatcher(Commands cmd) {
		return core;
	}
}
