/*
 * Turns a HidePanelAnimation's end callback into finishing the activity it holds; start and repeat
 * are ignored.
 */
package com.evrovan.safeline.app.mark;

import android.view.animation.Animation;

/**
 * Finishes the mark screen once the panel has slid out.
 */
class AnimationEndListener implements Animation.AnimationListener {

    final HidePanelAnimation animation;

    AnimationEndListener(HidePanelAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Called by the animation framework once the last frame is drawn; this ends the activity
        // the animation object refers to.
        animation.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
