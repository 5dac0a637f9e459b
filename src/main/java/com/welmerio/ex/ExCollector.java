/*
 * Installs a process-wide uncaught-exception handler that appends each crash to ex/crash.log under
 * filesDir. It then passes the crash to the handler that was installed before it. init must run
 * before a crash for the log path to be set.
 */
package com.welmerio.ex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 崩溃收集：把未捕获的异常写入 filesDir/ex/crash.log，再交给原来的处理器
 */
public class ExCollector implements Thread.UncaughtExceptionHandler {

	/**
	 * Static so that a later init can change the path even after the handler is installed.
	 */
	private static File crashLog;

	private final Thread.UncaughtExceptionHandler previous;

	private ExCollector(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public static synchronized void init(Context context) {
		crashLog = new File(context.getFilesDir(), "ex/crash.log");
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skips installation when an ExCollector is already the default, so repeated init calls do
		// not chain collectors.
		if (!(current instanceof ExCollector))
			Thread.setDefaultUncaughtExceptionHandler(new ExCollector(current));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Creates the ex directory if it is missing; FileWriter in append mode keeps earlier
		// crashes.
		crashLog.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(crashLog, true))) {
			out.println(new Date() + " thread:" + thread.getName());
			ex.printStackTrace(out);
		} catch (IOException e) {
			Log.e("BaseLib", "write crash log error", e);
		}
		// Delegating afterwards keeps the earlier handler's behaviour, such as the normal process
		// termination.
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
