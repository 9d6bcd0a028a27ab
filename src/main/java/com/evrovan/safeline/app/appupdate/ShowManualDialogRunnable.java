/*
 * Posted after a manual check parses update info. It opens the manual update dialog, which also
 * stores the info for the OK broadcast.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.Context;

class ShowManualDialogRunnable implements Runnable
{
    final AppUpdateManager manager;
    final UpdateInfo info;
    final Context context;

    ShowManualDialogRunnable( AppUpdateManager manager , UpdateInfo info , Context context )
    {
        this.manager = manager;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run()
    {
        manager.showManualDialog(info, context);
    }
}
