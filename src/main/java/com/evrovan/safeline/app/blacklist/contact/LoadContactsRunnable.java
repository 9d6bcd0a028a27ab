/*
 * Runs on the list's view queue after the 100 ms delay set in reloadContacts. It switches the
 * empty tip to loading, then submits LoadContactsTask to TaskExecutor.
 */
package com.evrovan.safeline.app.blacklist.contact;

import com.evrovan.safeline.app.util.TaskExecutor;

class LoadContactsRunnable implements Runnable {

    final ContactListActivity activity;

    LoadContactsRunnable(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
        TaskExecutor.getInstance().submit(new LoadContactsTask(activity));
    }
}
