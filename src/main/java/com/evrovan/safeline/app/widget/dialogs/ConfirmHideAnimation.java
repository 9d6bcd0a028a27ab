/*
 * Runs the confirm dialog's slide-out. It clears running animations, then slides the panel down by
 * its own height over 250 ms while fading the background from 0.3 to 0.01 alpha. fillAfter holds
 * the end state, and the fade's listener takes over once the background finishes.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class ConfirmHideAnimation implements Runnable {
    final ConfirmDialogActivity activity;

    ConfirmHideAnimation(ConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animLayer.clearAnimation();
        activity.animBg.clearAnimation();

        // The end offset equals the layer height; a 400 px panel moves 0 to 400 px down, fully off
        // its own bounds.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, activity.animLayer.getHeight());
        animation.setDuration(250l);
        animation.setFillAfter(true);
        activity.animLayer.setVisibility(View.VISIBLE);
        activity.animLayer.startAnimation(animation);

        activity.bgAnimation = new AlphaAnimation(0.3f, 0.01f);
        activity.bgAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.bgAnimation.setDuration(250l);
        activity.bgAnimation.setFillAfter(true);
        activity.bgAnimation.setAnimationListener(new ConfirmHideAnimationListener(this));
        activity.animBg.setVisibility(View.VISIBLE);
        activity.animBg.startAnimation(activity.bgAnimation);
    }
}
