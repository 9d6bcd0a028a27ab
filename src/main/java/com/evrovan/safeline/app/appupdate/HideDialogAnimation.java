/*
 * Runnable that plays the dialog's 400 ms hide: the animated layer slides down by its own height
 * while the background fades from 0.65 alpha to 0, after clearing any animation still running on
 * either view.
 */
package com.evrovan.safeline.app.appupdate;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class HideDialogAnimation implements Runnable {
    final ManualUpdateDialog dialog;
    HideDialogAnimation(ManualUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.animLayer.clearAnimation();
        dialog.contentBackground.clearAnimation();

        // 收起动画
        TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0, dialog.animLayer.getHeight());
        outAnimation.setDuration(400);
        outAnimation.setFillAfter(true);
        dialog.animLayer.setVisibility(View.VISIBLE);
        dialog.animLayer.startAnimation(outAnimation);

        // 背景透明度动画
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(0.65f, 0);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setFillAfter(true);
        // Only the fade carries the listener; since both animations last 400 ms, its end also
        // marks the slide's end.
        fadeOutAnimation.setAnimationListener(new HideAnimationListener(this));
        dialog.contentBackground.setVisibility(View.VISIBLE);
        dialog.contentBackground.startAnimation(fadeOutAnimation);
    }
}
