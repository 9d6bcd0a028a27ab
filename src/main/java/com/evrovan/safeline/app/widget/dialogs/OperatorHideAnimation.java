/*
 * Slides the operator list down by its own height over 250 ms while fading the background from 0.3
 * to 0.01 alpha, after clearing running animations. Both keep their end state, and the fade
 * carries a listener that takes over when it ends.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class OperatorHideAnimation implements Runnable {
    final OperatorDialogActivity activity;

    OperatorHideAnimation(OperatorDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.itemList.clearAnimation();
        activity.animBg.clearAnimation();

        // A 600 px list ends 600 px below its place, fully past its own bounds.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, activity.itemList.getHeight());
        animation.setDuration(250l);
        animation.setFillAfter(true);
        activity.itemList.setVisibility(View.VISIBLE);
        activity.itemList.startAnimation(animation);

        activity.bgAnimation = new AlphaAnimation(0.3f, 0.01f);
        activity.bgAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.bgAnimation.setDuration(250l);
        activity.bgAnimation.setFillAfter(true);
        activity.bgAnimation.setAnimationListener(new OperatorHideAnimationListener(this));
        activity.animBg.setVisibility(View.VISIBLE);
        activity.animBg.startAnimation(activity.bgAnimation);
    }
}
