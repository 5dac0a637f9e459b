/*
 * Exercises the SDK entry points initSDK, pay, jsPay and exitSDK under Robolectric against
 * CoreDispatcher. Each test checks one or more of: the answer, the commands the core receives, the
 * SDKService start or stop, stored values and the log files. setUp makes logging run inline and
 * resets the dispatcher's static paid flag and command list before each test. That way logs are on
 * disk when read, and no test sees another test's commands. Answer lets a test block until the SDK
 * calls back, and init also waits for InitSdkThread so its later work is done before checks run.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.SharePreferenceCustom;
import cn.uc.paysdk.core.CoreDispatcher;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.Logger;
import cn.uc.paysdk.service.SDKService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKCoreTest {

	/** 记录一次回答 */
	static class Answer implements SDKCallbackListener {
		/**
		 * await returns after the first callback of either kind; any later callback still
		 * overwrites code, response or error.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		int code;
		Response response;
		SDKError error;

		@Override
		public void onSuccessful(int code, Response response) {
			this.code = code;
			this.response = response;
			done.countDown();
		}

		@Override
		public void onErrorResponse(SDKError e) {
			error = e;
			done.countDown();
		}

		Answer await() throws InterruptedException {
			// A missing callback fails the test after ten seconds instead of hanging; returning
			// this lets the caller read a field in the same expression.
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	private Activity activity;
	private Application app;

	@Before
	public void setUp() {
		// Runs each log write on the calling thread, so the files are complete as soon as a
		// logging call returns.
		Logger.setLogExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		CoreDispatcher.setPaid(false);
		CoreDispatcher.received.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Requires init to answer without an error, then joins any thread named InitSdkThread for up
	 * to ten seconds; if none is running the loop does nothing.
	 */
	private void init() throws Exception {
		Intent intent = new Intent().putExtra("game_id", "1001");
		Answer answer = new Answer();
		SDKCore.initSDK(activity, intent, answer);
		assertNull(answer.await().error);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("InitSdkThread".equals(t.getName())) {
				t.join(10000);
			}
		}
	}

	private static Intent order() {
		return new Intent().putExtra("order_id", "A1").putExtra("amount", "1.00");
	}

	private String log() throws Exception {
		StringBuilder all = new StringBuilder();
		// listFiles gives null when the folder is missing, so call this only after something has
		// been logged.
		File[] files = new File(app.getFilesDir(), Logger.getContext().getLogFolderName()).listFiles();
		for (File f : files) {
			all.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		}
		return all.toString();
	}

	@Test
	public void initRunsCoreStartsServiceAndClearsRecord() throws Exception {
		init();
		// Init sends exactly CheckAndDownload and then InitSdk to the core, in that order.
		assertEquals(Arrays.asList(Commands.CheckAndDownload, Commands.InitSdk), CoreDispatcher.received);
		assertEquals(SDKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("", SharePreferenceCustom.getUserdata(app, CommonVars.SDK_VERSION));
		assertEquals("1001", CommonVars.GAME_ID);
		// Passing the log as the message prints it whole if the check fails.
		assertTrue(log(), log().contains("|mark||init|success|"));
	}

	@Test
	public void initWithNullContextAnswersMinus258() throws Exception {
		Answer answer = new Answer();
		SDKCore.initSDK(null, new Intent(), answer);
		// A null context is reported through the listener as code -258, not thrown from initSDK.
		assertEquals(-258, answer.await().error.getCode());
	}

	@Test
	public void exitStopsCoreAndService() throws Exception {
		init();
		SDKCore.exitSDK(activity);
		assertEquals(Commands.ExitSdk, CoreDispatcher.received.get(CoreDispatcher.received.size() - 1));
		assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void payAnswersUnpaidAndLogsIt() throws Exception {
		init();
		Answer answer = new Answer();
		SDKCore.pay(activity, order(), answer);
		assertEquals("未支付", answer.await().error.getMessage());
		String log = log();
		// An unpaid pay logs its start and the opened pay page, then marks the pay as failed.
		assertTrue(log, log.contains("|pay|start|"));
		assertTrue(log, log.contains("|pay|open|"));
		assertTrue(log, log.contains("|mark||pay|fail|"));
	}

	@Test
	public void paidPayAnswersTheCoreResponse() throws Exception {
		init();
		CoreDispatcher.setPaid(true);
		Answer answer = new Answer();
		SDKCore.pay(activity, order(), answer);
		assertEquals("order_id=A1&status=paid", answer.await().response.getData());
	}

	@Test
	public void payWithoutExtrasAnswers4103() throws Exception {
		Answer answer = new Answer();
		SDKCore.pay(activity, new Intent(), answer);
		// With neither init nor order extras, pay answers code 4103.
		assertEquals(4103, answer.await().error.getCode());
	}

	@Test
	public void jsPayHandsPayInfoKeysToCore() throws Exception {
		String payInfo = "{\"amount\":\"1.00\",\"order_id\":\"A1\"}";
		Answer answer = new Answer();
		SDKCore.jsPay(activity, payInfo, new Intent(), answer);
		assertEquals("未支付", answer.await().error.getMessage());
		// Each JSON key becomes a Bundle string for the core, and the raw JSON is kept under
		// pay_info.
		assertNotNull(CoreDispatcher.lastData);
		assertEquals("A1", CoreDispatcher.lastData.getString("order_id"));
		assertEquals("1.00", CoreDispatcher.lastData.getString("amount"));
		assertEquals(payInfo, CoreDispatcher.lastData.getString("pay_info"));
	}

	@Test
	public void jsPayWithEmptyPayInfoAnswers4096() throws Exception {
		Answer answer = new Answer();
		SDKCore.jsPay(activity, "", new Intent(), answer);
		// An empty pay info string answers code 4096.
		assertEquals(4096, answer.await().error.getCode());
	}
}
