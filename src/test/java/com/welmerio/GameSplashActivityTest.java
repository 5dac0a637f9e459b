/*
 * Runs GameSplashActivity through a subclass that counts onSplashStop calls and gives a black
 * background. The content's first child is a container holding an ImageView with splash_img_0, and
 * the container carries a two-part alpha AnimationSet. Each idle of the main looper plays one
 * image's animation: the first idle moves to splash_img_1 and the second ends the splash.
 */
package com.welmerio;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameSplashActivityTest {

	public static class Splash extends GameSplashActivity {
		int stops;

		@Override
		public void onSplashStop() {
			stops++;
		}

		@Override
		public int getBackgroundColor() {
			return Color.BLACK;
		}
	}

	private static int drawable(Splash splash, String name) {
		// getIdentifier gives 0 for a name that does not exist in the package.
		return splash.getResources().getIdentifier(name, "drawable", splash.getPackageName());
	}

	@Test
	public void showsEachImageFadingInAndOutThenStopsOnce() {
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		ImageView image = (ImageView) container.getChildAt(0);
		assertEquals(drawable(splash, "splash_img_0"), shadowOf(image.getDrawable()).getCreatedFromResId());
		List<Animation> fades = ((AnimationSet) container.getAnimation()).getAnimations();
		assertEquals(2, fades.size());
		assertTrue(fades.get(0) instanceof AlphaAnimation && fades.get(1) instanceof AlphaAnimation);
		assertEquals(0, splash.stops);

		// Robolectric的动画在一次idle中放完
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(drawable(splash, "splash_img_1"), shadowOf(image.getDrawable()).getCreatedFromResId());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// One stop after both images, not one per image.
		assertEquals(1, splash.stops);
	}
}
