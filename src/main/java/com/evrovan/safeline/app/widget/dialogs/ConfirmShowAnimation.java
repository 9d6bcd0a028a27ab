/*
 * Runs the confirm dialog's slide-in. The panel rises from one height below into place over 250 ms
 * with ease-in-out, while the background fades from 0 to 0.3 alpha, and both keep their end state.
 * Unlike the hide path, it attaches the animations with setAnimation and then makes the views
 * visible.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class ConfirmShowAnimation implements Runnable {
    final ConfirmDialogActivity activity;

    ConfirmShowAnimation(ConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animLayer.clearAnimation();
        activity.animBg.clearAnimation();
        // Starting at the layer height places the panel just below its bounds; a 400 px panel
        // travels 400 px up to 0.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, activity.animLayer.getHeight(), 0f);
        animation.setDuration(250l);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(new ConfirmShowAnimationListener(this));
        // setAnimation only attaches the animation; it runs when the view next draws, which the
        // visibility change triggers.
        activity.animLayer.setAnimation(animation);
        activity.animLayer.setVisibility(View.VISIBLE);
        activity.bgAnimation = new AlphaAnimation(0f, 0.3f);
        activity.bgAnimation.setDuration(250l);
        activity.bgAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.bgAnimation.setFillAfter(true);
        activity.animBg.setAnimation(activity.bgAnimation);
        activity.animBg.setVisibility(View.VISIBLE);
    }
}
