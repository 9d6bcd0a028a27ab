/*
 * Click handler for the code input's valid action; it asks the login activity for a voice
 * verification code and logs an event only when a real view was clicked.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

import com.evrovan.safeline.app.util.LogProxy;

class ValidateClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    ValidateClickListener(AccountLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.requestVoiceVerifyCode();

        if (view != null) {
            LogProxy.getInstance().record(
                    "regis_CMAclick");
        }
    }
}
