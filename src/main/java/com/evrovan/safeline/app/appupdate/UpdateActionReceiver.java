/*
 * Handles the manual dialog's button broadcasts for the single manager. OK starts a MANUAL
 * download with the info and view stored by the last manual check; cancel is only logged.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.safeline.app.util.AppLogger;

class UpdateActionReceiver extends BroadcastReceiver
{
    final AppUpdateManager manager;

    UpdateActionReceiver(AppUpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (TextUtils.equals(intent.getAction(), "manual_ok_click"))
        {
            manager.startManualUpdate(manager.updateInfo, manager.resultListener);
        }
        else if (TextUtils.equals(intent.getAction(), "manual_cancel_click"))
        {
            AppLogger.logDebugWithTag("SledogApplication", "SettingActivity.onCancel()");
        }
    }
}
