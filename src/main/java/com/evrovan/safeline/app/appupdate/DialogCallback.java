/*
 * Holds a manager reference and implements no methods of its own.
 */
package com.evrovan.safeline.app.appupdate;

import com.evrovan.safeline.app.widget.dialogs.SledogDialogCallback;

class DialogCallback implements SledogDialogCallback
{
    final AppUpdateManager manager;

    DialogCallback( AppUpdateManager manager )
    {
        this.manager = manager;
    }
}
