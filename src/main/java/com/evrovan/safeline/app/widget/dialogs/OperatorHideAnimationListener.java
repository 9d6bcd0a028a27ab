/*
 * Animation callback bound to one OperatorHideAnimation; only the end event acts, closing the
 * activity that the animation holds, so the screen stays up until the hide has played.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.animation.Animation;

/**
 * Finishes the dialog once the backdrop has faded out.
 */
class OperatorHideAnimationListener implements Animation.AnimationListener {

    final OperatorHideAnimation animation;

    OperatorHideAnimationListener(OperatorHideAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        animation.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
