/*
 * Animation callback bound to one ConfirmShowAnimation whose three events are all no-ops; it is
 * kept only so the animation has a listener to attach.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.view.animation.Animation;

/**
 * The panel needs nothing at the end of its slide-in.
 */
class ConfirmShowAnimationListener implements Animation.AnimationListener {

    final ConfirmShowAnimation animation;

    ConfirmShowAnimationListener(ConfirmShowAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
