/*
 * Runnable that plays the dialog's 200 ms show: after clearing running animations, the layer
 * slides up from one layer-height below into place and the background fades from 0 to 0.65 alpha.
 */
package com.evrovan.safeline.app.appupdate;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class ShowDialogAnimation implements Runnable {
    final ManualUpdateDialog dialog;
    ShowDialogAnimation(ManualUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.animLayer.clearAnimation();
        dialog.contentBackground.clearAnimation();

        // 弹出动画
        TranslateAnimation inAnimation = new TranslateAnimation(0, 0, dialog.animLayer.getHeight(), 0);
        inAnimation.setDuration(200);
        // Fill-after keeps the end state, so the layer stays in place and the dim stays at 0.65
        // after the animation.
        inAnimation.setFillAfter(true);
        dialog.animLayer.setVisibility(View.VISIBLE);
        dialog.animLayer.startAnimation(inAnimation);

        // 背景透明度动画
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 0.65f);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setFillAfter(true);
        dialog.contentBackground.setVisibility(View.VISIBLE);
        dialog.contentBackground.startAnimation(fadeInAnimation);
    }
}
