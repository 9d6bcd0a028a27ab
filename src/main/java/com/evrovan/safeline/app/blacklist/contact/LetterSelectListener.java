/*
 * Responds to a touch on the letter bar by jumping the index list to that letter and flashing the
 * letter in the overlay.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.view.View;

import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.widget.indexlist.LetterChangedListener;

class LetterSelectListener implements LetterChangedListener {

    final ContactListActivity activity;

    LetterSelectListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        Integer position = activity.letterPosition(letter);
        if(position != null){
            activity.listView.setSelection(position);
        }
        activity.overlayView.setText(letter);
        activity.overlayView.setVisibility(View.VISIBLE);
        // Cancelling before posting restarts the 1000 ms timer, so during a drag the overlay stays
        // until one second after the last letter change.
        TaskExecutor.getInstance().cancel(activity.hideOverlayTask);
        TaskExecutor.getInstance().postDelayed(activity.hideOverlayTask, 1000L);
    }
}
