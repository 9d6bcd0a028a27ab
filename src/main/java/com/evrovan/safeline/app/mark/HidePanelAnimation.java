/*
 * Slides the panel layer down out of view over 400 ms while fading the dimmed list background from
 * 0.65 alpha to transparent, the reverse of ShowPanelAnimation.
 */
package com.evrovan.safeline.app.mark;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class HidePanelAnimation implements Runnable {

	final MiniMarkActivity activity;

	HidePanelAnimation(MiniMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clearing first stops any half-run show animation so the new one starts from a known
		// state.
		activity.animLayer.clearAnimation();
		activity.contentListBg.clearAnimation();

		// 收回到底部　　，恢复上屏显示
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0,
				activity.animLayer.getHeight());
		// The y delta equals the layer's own height, so it ends exactly one layer height lower;
		// fill-after keeps it there instead of snapping back.
		translate.setDuration(400);
		translate.setFillAfter(true);
		activity.animLayer.setVisibility(View.VISIBLE);
		activity.animLayer.startAnimation(translate);
		AlphaAnimation alpha = new AlphaAnimation(0.65f, 0.0f);
		alpha.setDuration(400);
		alpha.setFillAfter(true);
		// The end listener is attached to the fade, not the slide; both last 400 ms so they finish
		// together.
		alpha.setAnimationListener(new AnimationEndListener(this));
		activity.contentListBg.setVisibility(View.VISIBLE);
		activity.contentListBg.startAnimation(alpha);
	}
}
