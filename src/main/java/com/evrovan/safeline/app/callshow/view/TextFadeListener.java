/*
 * Second half of the cross-fade that CallShowView.fadeText starts: when the 250 ms fade-out ends,
 * it puts the new text into the same TextView and starts a 200 ms fade-in, while the start and
 * repeat callbacks do nothing.
 */
package com.evrovan.safeline.app.callshow.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

class TextFadeListener implements Animation.AnimationListener {
	final CallShowView owner;
	final TextView textView;
	final String text;

	TextFadeListener(CallShowView owner, TextView tv, String t) {
		this.owner = owner;
		this.textView = tv;
		this.text = t;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		textView.setText(text);
		AlphaAnimation alpha2 = new AlphaAnimation(0f, 1f);
		alpha2.setDuration(200);
		textView.clearAnimation();
		textView.startAnimation(alpha2);
	}
}
