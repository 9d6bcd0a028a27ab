/*
 * Runs the code login in the background through loginByCode with phone, code and region. On
 * completion it dismisses the loading dialog and acts on the CodeValuePair. Code 0 resets the
 * countdown, shows success and hands the LoginInfo to the activity. Any other code, while
 * verifyState is 1, offers voice verification until remainingAttempts is used up and then asks for
 * reverification.
 */
package com.evrovan.safeline.app.account;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.app.account.api.HttpAccountApi;
import com.evrovan.safeline.app.account.api.LoginInfo;
import com.evrovan.safeline.app.util.CodeValuePair;

class LoginTask extends AsyncTask
{
    final AccountLoginActivity activity;

    final String phone;

    final String code;

    final String region;

    LoginTask(AccountLoginActivity activity, String phone, String code,
              String region)
    {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
        this.region = region;
    }

    @Override
    protected void onComplete(Object result, Throwable error, boolean canHandled)
    {
        handleLogin((CodeValuePair) result, error, canHandled);
    }

    @Override
    protected Object doInBackground()
    {
        return requestLogin();
    }

    protected CodeValuePair requestLogin()
    {
        return new HttpAccountApi().loginByCode(this.phone, this.code,
                this.region);
    }

    protected void handleLogin(CodeValuePair result, Throwable error,
                               boolean canHandled)
    {
        this.activity.dismissLoading();
        // With a null result, or when canHandled is true, only the loading dialog is closed.
        if (result != null && !canHandled)
        {
            if (result != null && result.code == 0)
            {
                this.activity.resetCountdown();

                this.activity.showSuccess();

                this.activity.applyLoginResult((LoginInfo) result.value);
            }
            else if (this.activity.verifyState == 1)
            {
                if (this.activity.remainingAttempts > 0)
                {
                    this.activity.showVoiceChanceDialog(this.activity.remainingAttempts);
                    // The count is shown before it drops: starting from 2, failures show 2, then
                    // 1, and the third failure reaches showReverifyDialog.
                    this.activity.remainingAttempts--;
                }
                else
                {
                    this.activity.showReverifyDialog();
                }
            }
        }
    }
}
