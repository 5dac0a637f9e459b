/*
 * Records each plugin call as its node and argument array in a static thread-safe list that tests
 * read and clear.
 */
package com.welmerio;

import com.welmerio.plugin.Plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 测试插件：记录每次调用的节点和参数
 */
public class TestPlugin implements Plugin {

	static final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

	@Override
	public void callPlugin(String node, Object... args) {
		calls.add(new Object[] { node, args });
	}
}
