/*
 * Checks that starting GameApplication reads the app config, sends plugins the
 * application-onCreate node with the app and status 1, and logs the uc channel's application init
 * under tag BaseLib. A second test checks what happens to an uncaught exception after
 * ExCollector.init. It must be written to ex/crash.log under the files dir, with the thread name
 * and the exception, and then handed to the handler that was the default before.
 */
package com.welmerio;

import android.app.Application;

import com.welmerio.ex.ExCollector;
import com.welmerio.plugin.PluginNode;
import com.welmerio.plugin.PluginStatus;
import com.welmerio.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameApplicationTest {

	@Test
	public void startReadsConfigCreatesPluginsAndInitsChannel() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);
		assertEquals("demo", AppConfig.getInstance().getConfigValue("game_key"));
		boolean created = false;
		for (Object[] call : TestPlugin.calls) {
			Object[] args = (Object[]) call[1];
			// |= keeps a match once found while the loop goes through the rest.
			created |= PluginNode.ONAPPLICATION_ONCREATE.equals(call[0]) && args[0] == app
					&& args[1].equals(PluginStatus.ONAPPLICATION_ONCREATE);
		}
		assertTrue(created);
		boolean channelInit = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseLib")) {
			channelInit |= item.msg.equals("uc onApplicationInit");
		}
		assertTrue(channelInit);
	}

	@Test
	public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
		final List<Throwable> handed = new ArrayList<Throwable>();
		// Set before ExCollector.init so that it is the handler the crash is handed on to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handed.add(ex);
			}
		});
		ExCollector.init(RuntimeEnvironment.getApplication());
		Thread crasher = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("boom");
			}
		}, "crasher");
		crasher.start();
		// The uncaught handler runs on the crashing thread before that thread ends, so after join
		// the log is written.
		crasher.join();

		File crashLog = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ex/crash.log");
		String log = new String(Files.readAllBytes(crashLog.toPath()), "UTF-8");
		assertTrue(log, log.contains("thread:crasher"));
		assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
		assertEquals("boom", handed.get(0).getMessage());
	}
}
