/*
 * Slides the panel layer up from below over 200 ms while dimming the list background from
 * transparent to 0.65 alpha; fill-after holds both end states.
 */
package com.evrovan.safeline.app.mark;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class ShowPanelAnimation implements Runnable {

	final MiniMarkActivity activity;

	ShowPanelAnimation(MiniMarkActivity activity){this.activity = activity; }

	@Override
	public void run() {
		// Clearing cancels a running hide animation so the two never overlap.
		activity.animLayer.clearAnimation();
		activity.contentListBg.clearAnimation();

		// 从底部滑进来，滑进来的时候上屏内容变暗
		TranslateAnimation translate = new TranslateAnimation(0, 0,
				activity.animLayer.getHeight(), 0);
		// The start offset is the layer's height read at run time; a layer not yet laid out
		// reports 0 and would not slide.
		translate.setDuration(200);
		translate.setFillAfter(true);
		activity.animLayer.setVisibility(View.VISIBLE);
		activity.animLayer.startAnimation(translate);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 0.65f);
		alpha.setDuration(200);
		alpha.setFillAfter(true);
		activity.contentListBg.setVisibility(View.VISIBLE);
		activity.contentListBg.startAnimation(alpha);
	}
}
