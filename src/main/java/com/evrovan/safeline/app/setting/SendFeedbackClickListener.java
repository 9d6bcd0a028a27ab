/*
 * Click handler for the feedback send button that only forwards the click to the activity's
 * submitFeedback.
 */
package com.evrovan.safeline.app.setting;

import android.view.View;

class SendFeedbackClickListener implements View.OnClickListener {

    final SettingFeedbackActivity activity;

    SendFeedbackClickListener(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
