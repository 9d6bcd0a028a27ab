/*
 * Listens to a HideDialogAnimation and ends the dialog it holds when the animation stops; the
 * start and repeat callbacks do nothing.
 */
package com.evrovan.safeline.app.appupdate;

import android.view.animation.Animation;

/**
 * Finishes the update dialog once it has faded out; finish() sends the button's broadcast.
 */
class HideAnimationListener implements Animation.AnimationListener {

    final HideDialogAnimation animation;

    HideAnimationListener(HideDialogAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Called once per run, after the last frame has been drawn.
        animation.dialog.finish();
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
