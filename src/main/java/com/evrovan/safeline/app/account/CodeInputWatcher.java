/*
 * Watches the verification-code field and, as soon as the activity accepts the current text as a
 * valid code, hides the keyboard, opens a loading dialog whose cancel shows a toast, and submits
 * the code.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.SledogEditTextListener;

class CodeInputWatcher implements SledogEditTextListener
{
    final AccountLoginActivity activity;

    CodeInputWatcher(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String editText)
    {
        if (this.activity.isValidCode(editText))
        {
            this.activity.hideKeyboard();

            this.activity.showLoading(R.string.sfl_account_register_check_valid, new VerifyCancelListener(this));

            this.activity.submitVerifyCode(editText);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus)
    {
    }
}
