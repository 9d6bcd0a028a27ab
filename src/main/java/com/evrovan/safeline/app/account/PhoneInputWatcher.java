/*
 * Each phone-field edit enables the login and validate buttons only for text of 5 or more
 * characters with the terms box checked, so '1234' disables both.
 */
package com.evrovan.safeline.app.account;

import android.text.TextUtils;

import com.evrovan.safeline.app.widget.SledogEditTextListener;

class PhoneInputWatcher implements SledogEditTextListener
{
    final AccountLoginActivity activity;

    PhoneInputWatcher(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String editText)
    {
        boolean validate = (!TextUtils.isEmpty(editText)) && (editText.length() >= 5);
        validate = (validate) && (this.activity.termsCheckBox.isChecked());
        this.activity.setLoginButtonEnabled(validate);
        this.activity.codeInput.setValidateButtonEnable(validate);
        // Any edit also resets the countdown and cancels running tasks, so work started for the
        // previous number stops.
        this.activity.resetCountdown();
        this.activity.cancelTasks();
    }

    @Override
    public void onFocusChanged(boolean gainFocus)
    {
    }
}
