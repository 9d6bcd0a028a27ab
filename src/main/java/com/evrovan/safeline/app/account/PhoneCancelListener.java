/*
 * Cancel listener for a dialog: when the user cancels it, it shows the phone-check string as a
 * toast through the shared ToastHelper and changes no activity state.
 */
package com.evrovan.safeline.app.account;

import android.content.DialogInterface;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;

class PhoneCancelListener implements DialogInterface.OnCancelListener
{
    final AccountLoginActivity activity;

    PhoneCancelListener(AccountLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        ToastHelper.getInstance().showResId(
                R.string.sfl_account_register_check_phone);
    }
}
