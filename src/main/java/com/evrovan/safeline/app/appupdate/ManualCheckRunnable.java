/*
 * Work run by ProgressDialogHelper during a manual check. It only forwards to
 * fetchManualUpdateInfo, which blocks on the network and posts its outcome.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.Context;

class ManualCheckRunnable implements Runnable
{
    final UpdateCallback2 callback;
    final Context context;
    final AppUpdateManager manager;

    ManualCheckRunnable( AppUpdateManager manager , Context context , UpdateCallback2 callback )
    {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        manager.fetchManualUpdateInfo(context, callback);
    }
}
