/*
 * Posted when a manual check reply cannot be parsed as update info. It tells the caller's
 * UpdateCallback2 that the app is current, then shows the latest-version toast.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.Context;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;

class LatestVersionRunnable implements Runnable
{

    final Context context;
    final AppUpdateManager manager;
    final UpdateCallback2 callback;

    LatestVersionRunnable( AppUpdateManager manager , UpdateCallback2 callback , Context context )
    {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run()
    {
        callback.onLatestVersion();
        ToastHelper.getInstance().showMessage(context.getString(R.string.sfl_setting_appupdate_manual_errlatest));
    }
}
