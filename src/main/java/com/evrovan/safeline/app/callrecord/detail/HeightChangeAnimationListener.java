/*
 * Listener for a panel height animation. When the animation starts, it makes the panel visible and
 * updates the title 100 ms later; when it ends, it clears the activity's animating flag.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;
import android.view.animation.Animation;

class HeightChangeAnimationListener implements Animation.AnimationListener {
    final RecordDetailActivity activity;

    final int startHeight;
    final int endHeight;

    HeightChangeAnimationListener(RecordDetailActivity activity, int startHeight, int endHeight) {
        this.activity = activity;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.detailPanel.postDelayed(new ShowViewRunnable(this), 100);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;

        // Only a collapse, where the start is taller than the end, hides the panel at the end and
        // resets the title with the icon flag false.
        if (startHeight > endHeight) {
            activity.detailPanel.setVisibility(View.INVISIBLE);

            activity.updateTitle(false, activity.getTitleText());
        }
    }

}
