/*
 * Turns the check-login button into a countdown: each tick writes the seconds left through the
 * activity's revalidateText format. On finish the button gets its start-verification label back
 * and is re-enabled, the header is shown, loading is dismissed, pending tasks are cancelled and a
 * voice-verification dialog is offered.
 */
package com.evrovan.safeline.app.account;

import android.os.CountDownTimer;

import com.evrovan.safeline.R;

class CodeCountdownTimer extends CountDownTimer
{
    final AccountLoginActivity activity;

    CodeCountdownTimer(AccountLoginActivity activity,
    		long millisInFuture,
    		long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        this.activity.checkLoginButton.setText(R.string.sfl_account_register_start_verifacation);
        this.activity.setLoginButtonEnabled(true);
        this.activity.headerVisible = true;
        this.activity.updateLayout(false);
        this.activity.dismissLoading();
        this.activity.cancelTasks();
        this.activity.showVoiceVerifyDialog();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 59,999 ms left shows as 59.
        this.activity.checkLoginButton.setText(String.format(this.activity.revalidateText, new Object[]{ Long.valueOf(millisUntilFinished / 1000L) }));
    }
}
