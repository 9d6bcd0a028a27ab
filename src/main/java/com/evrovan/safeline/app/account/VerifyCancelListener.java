/*
 * Cancel listener for the code-check loading dialog opened by CodeInputWatcher: cancelling it
 * shows the code-check string as a toast and does nothing else.
 */
package com.evrovan.safeline.app.account;

import android.content.DialogInterface;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;

class VerifyCancelListener implements DialogInterface.OnCancelListener
{
    final CodeInputWatcher owner;

    VerifyCancelListener(CodeInputWatcher owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        ToastHelper.getInstance().showResId(
                R.string.sfl_account_register_check_valid);
    }
}
