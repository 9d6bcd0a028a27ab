/*
 * Animation that moves the activity's panel height from startHeight to endHeight, calling
 * setPanelHeight on every frame.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightChangeAnimation extends Animation {
    final RecordDetailActivity activity;

    final int startHeight;
    final int endHeight;

    HeightChangeAnimation(RecordDetailActivity activity, int startHeight, int endHeight) {
        this.activity = activity;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation: going from 400 to 100, an interpolatedTime of 0.5 gives 400 - 300
        // * 0.5 = 250, and the cast truncates any fraction.
        final int newHeight = (int) (startHeight - (startHeight - endHeight) * interpolatedTime);
        activity.setPanelHeight(newHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Reports that this animation changes layout bounds.
        return true;
    }

}
