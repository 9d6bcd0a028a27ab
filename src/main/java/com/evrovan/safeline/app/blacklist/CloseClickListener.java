/*
 * Click handler that finishes the add-number screen without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.evrovan.safeline.app.blacklist;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AddPhoneNumberActivity activity;
    CloseClickListener(AddPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
