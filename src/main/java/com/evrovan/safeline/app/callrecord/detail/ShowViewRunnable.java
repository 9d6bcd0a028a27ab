/*
 * Runnable, created by the height animation listener, that makes the detail panel visible and
 * calls updateTitle with true and a null text.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final HeightChangeAnimationListener listener;

    ShowViewRunnable(HeightChangeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.detailPanel.setVisibility(View.VISIBLE);
        listener.activity.updateTitle(true, null);
    }

}
