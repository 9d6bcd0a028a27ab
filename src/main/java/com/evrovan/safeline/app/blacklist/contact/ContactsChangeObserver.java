/*
 * Forwards any change in the system contacts to ContactListActivity.reloadContacts, which reloads
 * only while the index list is visible.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.database.ContentObserver;
import android.os.Handler;

class ContactsChangeObserver extends ContentObserver {

    final ContactListActivity activity;

    ContactsChangeObserver(ContactListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.reloadContacts();
    }
}
