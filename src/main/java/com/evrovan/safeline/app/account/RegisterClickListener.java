/*
 * Click handler that asks the activity to request a verification code, then records the
 * regis_SVclick event through LogProxy once that call returns.
 */
package com.evrovan.safeline.app.account;

import android.view.View;

import com.evrovan.safeline.app.util.LogProxy;

class RegisterClickListener implements View.OnClickListener
{
    final AccountLoginActivity activity;

    RegisterClickListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.requestVerifyCode();
        LogProxy.getInstance().record("regis_SVclick");
    }
}
