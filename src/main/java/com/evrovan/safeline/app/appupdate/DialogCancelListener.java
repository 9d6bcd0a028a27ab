/*
 * Sets the manager's cancelled flag when the manual check dialog is cancelled, so
 * fetchManualUpdateInfo discards its result.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final AppUpdateManager manager;

    DialogCancelListener(AppUpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        manager.cancelled = true;
    }
}
