/*
 * Click handler that works out again whether the login button should be enabled: it needs phone
 * text of at least 5 characters and a checked terms box, and a missing phone input counts as
 * empty.
 */
package com.evrovan.safeline.app.account;

import android.text.TextUtils;
import android.view.View;

class SubmitEnableClickListener implements View.OnClickListener
{
    final AccountLoginActivity activity;

    SubmitEnableClickListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String phone = this.activity.phoneInput == null ? null : this.activity.phoneInput.getText();
        boolean enable = (!TextUtils.isEmpty(phone)) && (phone.length() >= 5);
        enable = (enable) && (this.activity.termsCheckBox.isChecked());
        this.activity.setLoginButtonEnabled(enable);
    }
}
