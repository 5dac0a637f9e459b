/*
 * Plays a sample flow: when the splash ends it inits the SDK with game id 1001, and on init
 * success it pays for order A1, exits the SDK and prints each answer. The play test creates the
 * splash activity and idles the main looper five seconds so the splash can end. It then waits up
 * to ten seconds for the exit latch.
 */
package com.welmerio.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.welmerio.GameApplication;
import com.welmerio.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import static org.junit.Assert.assertTrue;

/**
 * 示例游戏：GameApplication为应用，闪屏结束后初始化SDK、支付、退出，并打印每个回答。
 * 启动：mvn test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleGame {

	/**
	 * Static so the callbacks, which hold no reference to the test, can signal that the flow
	 * reached exit.
	 */
	private static final CountDownLatch exited = new CountDownLatch(1);

	public static class SplashActivity extends GameSplashActivity {

		@Override
		public int getBackgroundColor() {
			return Color.BLACK;
		}

		@Override
		public void onSplashStop() {
			System.out.println("splash: end");
			final Activity game = this;
			try {
				SDKCore.initSDK(game, new Intent().putExtra("game_id", "1001"), new Printer("init") {
					@Override
					public void onSuccessful(int code, Response response) {
						// Prints first, so the init answer shows before any pay output.
						super.onSuccessful(code, response);
						pay(game);
					}
				});
			} catch (SDKError e) {
				System.out.println("init: " + e.getMessage());
			}
		}
	}

	/** 打印SDK的回答 */
	static class Printer implements SDKCallbackListener {
		private final String call;

		Printer(String call) {
			this.call = call;
		}

		@Override
		public void onSuccessful(int code, Response response) {
			System.out.println(call + ": success, code " + code + ", " + response.getData());
		}

		@Override
		public void onErrorResponse(SDKError e) {
			System.out.println(call + ": error, code " + e.getCode() + ", " + e.getMessage());
		}
	}

	static void pay(Activity game) {
		Intent order = new Intent().putExtra("order_id", "A1").putExtra("amount", "1.00");
		try {
			SDKCore.pay(game, order, new Printer("pay"));
		} catch (Exception e) {
			System.out.println("pay: " + e);
		}
		// Exit follows the pay call directly, whatever pay answered or threw.
		SDKCore.exitSDK(game);
		System.out.println("exit: done");
		// Counted down after exit, so play only passes once the whole flow has run.
		exited.countDown();
	}

	@Test
	public void play() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).create();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(exited.await(10, TimeUnit.SECONDS));
	}
}
