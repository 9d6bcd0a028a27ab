/*
 * Posted when the manual check gets a null reply. It shows the server-error toast, using the
 * context passed to the manual check.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.Context;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;

class ServerErrorRunnable implements Runnable
{
    final AppUpdateManager manager;
    final Context context;

    ServerErrorRunnable( AppUpdateManager manager , Context context )
    {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run()
    {
        ToastHelper.getInstance().showMessage(context.getString(R.string.sfl_setting_appupdate_manual_errsrv));
    }
}
