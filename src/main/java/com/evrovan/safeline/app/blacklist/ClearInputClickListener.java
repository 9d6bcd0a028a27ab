/*
 * Click handler that empties the add-number screen's phone field by setting its text to an empty
 * string.
 */
package com.evrovan.safeline.app.blacklist;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final AddPhoneNumberActivity activity;
    ClearInputClickListener(AddPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.phoneEditText.setText("");
    }
}
