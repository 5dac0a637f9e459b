/*
 * Checks Extend inside GameApplication: channel types and extras come from the app config, the
 * device ID is non-empty and the same on each call, OAID is empty, and support differs by function
 * type. Each call method is forwarded to TestPlugin at the extend-function node, with the activity
 * and the function type as arguments.
 */
package com.welmerio;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.welmerio.plugin.PluginNode;
import com.welmerio.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExtendTest {

	@Test
	public void answersFromConfigAndChannel() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extend extend = Extend.getInstance();
		assertEquals(9, extend.getChannelType());
		assertEquals(3, extend.getParentChannelType());
		assertEquals("demo", extend.getExtrasConfig("game_key"));
		String id = extend.getDeviceID(activity);
		assertFalse(id.isEmpty());
		assertEquals(id, extend.getDeviceID(activity));
		assertEquals("", extend.getOAID(activity));
		assertTrue(extend.isFunctionSupported(FuncType.REAL_NAME_REGISTER));
		assertFalse(extend.isFunctionSupported(FuncType.SPLASH));

		// calls is static and already holds the records from application start, so it is emptied
		// first.
		TestPlugin.calls.clear();
		final List<Object> failed = new ArrayList<Object>();
		extend.callPlugin(activity, FuncType.SHARE);
		assertEquals("", extend.callFunction(activity, FuncType.ENTER_BBS));
		extend.callFunctionWithParams(activity, FuncType.SHOW_TOOLBAR, "x");
		extend.callFunctionWithParamsCallBack(activity, FuncType.REAL_NAME_REGISTER, new BaseCallBack() {
			@Override
			public void onSuccess(Object... data) {
			}

			@Override
			public void onFailed(Object... data) {
				failed.addAll(Arrays.asList(data));
			}
		});
		List<Object> funcTypes = new ArrayList<Object>();
		for (Object[] call : TestPlugin.calls) {
			// Each record is the node, then the argument array with the activity first and the
			// function type second.
			Object[] args = (Object[]) call[1];
			assertEquals(PluginNode.AT_CALL_EXTEND_FUNCTION, call[0]);
			assertEquals(activity, args[0]);
			funcTypes.add(args[1]);
		}
		// Four calls give five records; the fifth carries 10087.
		assertEquals(Arrays.<Object>asList(FuncType.SHARE, FuncType.ENTER_BBS, FuncType.SHOW_TOOLBAR,
				FuncType.REAL_NAME_REGISTER, 10087), funcTypes);
		// onFailed receives exactly one value, the message below.
		assertEquals(Arrays.<Object>asList("uc not supported: 105"), failed);

		// 没有配置文件时parent_channelcode为空，取channelcode
		AppConfig.getInstance().init(new ContextWrapper(activity) {
			@Override
			public AssetManager getAssets() {
				// System assets lack the game's config file, so AppConfig reloads as if none
				// existed.
				return Resources.getSystem().getAssets();
			}
		});
		assertEquals(extend.getChannelType(), extend.getParentChannelType());
	}
}
