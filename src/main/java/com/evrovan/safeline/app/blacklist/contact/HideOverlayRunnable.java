/*
 * Hides the letter overlay; LetterSelectListener schedules it one second after the last letter
 * touch, and releaseOverlay cancels it.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.view.View;

class HideOverlayRunnable implements Runnable {

    final ContactListActivity activity;

    HideOverlayRunnable(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.overlayView.setVisibility(View.GONE);
    }
}
