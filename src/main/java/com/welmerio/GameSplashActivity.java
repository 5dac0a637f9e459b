/*
 * Shows a full-screen splash before the game. If the channel adapter supports the SPLASH function,
 * the channel handles it; otherwise the activity plays its own sequence of drawables named
 * splash_img_0, splash_img_1 and so on. Each image fades in and out in turn, and the chain of
 * animation callbacks walks the list until it ends in the subclass's onSplashStop. Subclasses
 * supply the background colour and decide what happens once the splash stops.
 */
package com.welmerio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道闪屏Activity。游戏如果需要显示渠道闪屏，则需要继承该类
 */
public abstract class GameSplashActivity extends Activity {

	private ImageView splashImage;

	private RelativeLayout container;

	/**
	 * Resource ids collected by startSplash, in index order.
	 */
	private List<Integer> splashIds = new ArrayList<Integer>();

	/**
	 * Keeps showSplash from starting another image while one is still animating.
	 */
	private boolean animating = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.d("BaseLib", "splashActivity onCreate");

		// Support is checked through Extend, which asks the channel adapter about SPLASH.
		if (Extend.getInstance().isFunctionSupported(FuncType.SPLASH)) {
			Extend.getInstance().callFunction(this, FuncType.SPLASH);
		} else {
			startSplash();
		}

	}

	public void startSplash() {
		// 如果什么都没填就跳过闪屏
		if (getResources().getIdentifier("splash_img_0", "drawable",
				this.getPackageName()) == 0) {
			onSplashStop();
			return;
		} else {
			// Counts upward until the first index with no such drawable. Example: with
			// splash_img_0, _1 and _3 present, two ids are added and splash_img_3 is ignored.
			for (int count = 0; getResources().getIdentifier("splash_img_"
					+ count, "drawable", this.getPackageName()) != 0; count++) {
				splashIds.add(getResources().getIdentifier(
						"splash_img_" + count, "drawable", this.getPackageName()));
			}

		}
		// init view
		initViews();

		// Starts the chain at the first image; initViews has to run first because showSplash uses
		// splashImage and container.
		showSplash(0);
	}

	/**
	 * Ends the splash through the same hook that is reached when the images run out; a running
	 * animation is not cancelled here.
	 */
	public void stopSplash() {
		onSplashStop();
	}

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();

	private void initViews() {
		container = new RelativeLayout(this);
		// The background comes from the subclass, and the container stays invisible until the
		// first animation begins.
		container.setBackgroundColor(getBackgroundColor());
		container.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		splashImage = new ImageView(this);
		splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams ivParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		container.addView(splashImage, ivParams);

		setContentView(container, params);

	}

	/**
	 * Builds the same fade-in and fade-out set that showSplash creates inline.
	 */
	private static Animation createSplashAnimation() {
		AlphaAnimation firstAnim = new AlphaAnimation(0, 1.0f);
		firstAnim.setInterpolator(new DecelerateInterpolator());
		firstAnim.setDuration(500);

		AlphaAnimation lastAnim = new AlphaAnimation(1.0f, 0);
		lastAnim.setInterpolator(new AccelerateInterpolator());
		lastAnim.setStartOffset(1500);
		lastAnim.setDuration(500);

		// Passing false lets each animation keep its own interpolator instead of sharing the
		// set's.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(firstAnim);
		set.addAnimation(lastAnim);

		return set;
	}

	private void showSplash(final int index) {
		// An index past the last image ends the splash; with an empty list that already happens at
		// index 0.
		if (splashIds.size() > index) {
			if (!animating) {
				animating = true;
				splashImage.setImageResource(splashIds.get(index));
				AlphaAnimation firstAnim = new AlphaAnimation(0,
						1.0f);
				firstAnim.setInterpolator(new DecelerateInterpolator());
				firstAnim.setDuration(500);

				AlphaAnimation lastAnim = new AlphaAnimation(
						1.0f, 0);
				lastAnim.setInterpolator(new AccelerateInterpolator());
				// Timing per image: fade in over 0–500 ms, stay opaque, then fade out from 1500 to
				// 2000 ms, so each image shows for about two seconds.
				lastAnim.setStartOffset(1500);
				lastAnim.setDuration(500);

				AnimationSet set = new AnimationSet(false);
				set.addAnimation(firstAnim);
				set.addAnimation(lastAnim);
				set.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The container is hidden between images, and animating is cleared so the
						// next showSplash call can start.
						container.setVisibility(View.INVISIBLE);
						animating = false;
						// Advances to the next image only after this image's set has ended.
						showSplash(index + 1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				container.startAnimation(set);
				container.setVisibility(View.VISIBLE);
			}
		} else {
			onSplashStop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the same views as initViews and starts from the first image, without collecting ids.
	 */
	private void setupAndShowSplash() {
		container = new RelativeLayout(this);
		container.setBackgroundColor(getBackgroundColor());
		container.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		splashImage = new ImageView(this);
		splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams ivParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		container.addView(splashImage, ivParams);

		setContentView(container, params);
		showSplash(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned activity result starts the built-in splash, whatever the request or result
		// codes are.
		startSplash();
	}

}
