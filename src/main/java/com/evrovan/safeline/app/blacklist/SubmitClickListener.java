/*
 * Click handler that passes the finish tap to the add-number screen, which validates and returns
 * the entered number.
 */
package com.evrovan.safeline.app.blacklist;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AddPhoneNumberActivity activity;
    SubmitClickListener(AddPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitPhoneNumber();
    }
}
