/*
 * Slides the operator list up from one height below into place over 250 ms with ease-in-out, and
 * fades the dim background from 0 to 0.3 alpha. Both animations are attached with setAnimation and
 * keep their end state; the slide carries a listener for its end.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class OperatorShowAnimation implements Runnable {
    final OperatorDialogActivity activity;

    OperatorShowAnimation(OperatorDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing first stops a slide or fade still running, so two animations never act on the
        // same view at once.
        activity.itemList.clearAnimation();
        activity.animBg.clearAnimation();

        TranslateAnimation animation = new TranslateAnimation(0f, 0f, activity.itemList.getHeight(), 0f);
        animation.setDuration(250l);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(new OperatorShowAnimationListener(this));
        activity.itemList.setAnimation(animation);
        activity.itemList.setVisibility(View.VISIBLE);

        activity.bgAnimation = new AlphaAnimation(0f, 0.3f);
        activity.bgAnimation.setDuration(250l);
        activity.bgAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.bgAnimation.setFillAfter(true);
        activity.animBg.setAnimation(activity.bgAnimation);
        activity.animBg.setVisibility(View.VISIBLE);
    }
}
