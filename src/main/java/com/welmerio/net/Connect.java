/*
 * Singleton that makes sure a process-wide cookie handler exists for java.net HTTP connections.
 */
package com.welmerio.net;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * 网络连接：安装进程级的CookieManager，保持SDK的HTTP会话
 */
public class Connect {

	private static final Connect instance = new Connect();

	public static Connect getInstance() {
		return instance;
	}

	public void initialize() {
		// Keeps any handler already installed; a new CookieManager uses the default policy of
		// accepting cookies only from the original server.
		if (CookieHandler.getDefault() == null)
			CookieHandler.setDefault(new CookieManager());
	}
}
