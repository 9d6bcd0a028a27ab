/*
 * Wraps ContactListActivity.addSelectedContacts in a Runnable, so the progress dialog helper can
 * run the save step.
 */
package com.evrovan.safeline.app.blacklist.contact;

class AddContactsRunnable implements Runnable {

    final ContactListActivity activity;

    AddContactsRunnable(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addSelectedContacts();
    }
}
