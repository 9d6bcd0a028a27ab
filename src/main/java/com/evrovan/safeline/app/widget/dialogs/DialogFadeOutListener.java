/*
 * Animation callback bound to one SledogActivityDialog; the start and repeat events do nothing, so
 * the dialog activity stays open until the animation ends.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.animation.Animation;

/**
 * Finishes the dialog once it has faded out.
 */
class DialogFadeOutListener implements Animation.AnimationListener {

    final SledogActivityDialog dialog;

    DialogFadeOutListener(SledogActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        dialog.finish();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
