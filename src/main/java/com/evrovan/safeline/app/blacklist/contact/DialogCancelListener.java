/*
 * Sets the activity's cancelled flag when the progress dialog is cancelled, so addSelectedContacts
 * skips saving if its check has not yet run.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ContactListActivity activity;

    DialogCancelListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelled = true;
    }
}
