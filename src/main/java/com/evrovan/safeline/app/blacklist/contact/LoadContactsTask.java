/*
 * Reads every phone row from the contacts provider, groups the numbers by contact id and builds
 * one ContactItem per contact. doInBackground produces the item list and fills phoneGroups as it
 * goes. onComplete then hands both to the activity, replacing contactGroups and the adapter data,
 * or shows the empty state.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.database.Cursor;
import android.view.View;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;

class LoadContactsTask extends AsyncTask {

    /**
     * Maps contact id to national numbers for this load only; it reaches the activity only when
     * the load finishes with items.
     */
    private HashMap phoneGroups = new HashMap();

    final ContactListActivity activity;

    LoadContactsTask(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(final Object result, final Throwable error, final boolean canceled) {
        onContactsLoaded((ArrayList) result, error, canceled);
    }

    @Override
    protected Object doInBackground() {
        return queryContacts();
    }

    protected void onContactsLoaded(final ArrayList list, final Throwable error, final boolean canceled) {
        // A cancelled task leaves the activity's list and contactGroups as they were.
        if(!isCancelled()){
            // A null or empty list instead shows the empty tip and hides the confirm and letter
            // bars.
            if(list != null && list.size() != 0) {
                activity.contactGroups = phoneGroups;
                activity.contactAdapter.setContacts(list);
                activity.contactAdapter.notifyDataSetChanged();
                activity.hideLoading();
                activity.confirmBar.setVisibility(View.VISIBLE);
                activity.letterList.setVisibility(View.VISIBLE);
            } else {
                activity.emptyTip.showEmpty();
                activity.confirmBar.setVisibility(View.GONE);
                activity.letterList.setVisibility(View.GONE);
            }
        }
    }


    protected ArrayList queryContacts() {
        ArrayList webItems = new ArrayList();
        Cursor phoneCursor = activity.queryPhoneCursor();
        try {
            if(phoneCursor != null) {
                // Cancellation is checked before every row, so a stale load stops early; the
                // cursor is closed in finally either way.
                while (!isCancelled() && phoneCursor.moveToNext()) {
                    PhoneNumber phoneObj = new PhoneNumber(phoneCursor.getString(0),activity.countryCode);

                    String displayName = phoneCursor.getString(1);
                    String id = phoneCursor.getString(2);
                    // Rows (n1, Ann, 7), (n2, Ann, 7) and (n3, Bob, 9) give two ContactItems and
                    // phoneGroups {7: [n1, n2], 9: [n3]}; only the first row of an id creates an
                    // item.
                    ArrayList list = (ArrayList) phoneGroups.get(id);
                    if (list == null) {
                        list = new ArrayList();
                        list.add(phoneObj.getNationalNumber());

                        ContactItem item = new ContactItem();
                        item.displayName = displayName;
                        item.contactId = id;
                        // Restores the check mark for ids that were selected before this reload.
                        if(activity.selectedContacts.keySet().contains(id))
                        	item.selected=true;
                        else
                        	item.selected=false;

                        webItems.add(item);
                    }
                    else
                    {
                        list.add(phoneObj.getNationalNumber());
                        // Removing here and putting below leaves the same key mapped to the same
                        // list.
                        phoneGroups.remove(id);
                    }
                    phoneGroups.put(id, list);
                }
            }
        } finally {
            if (phoneCursor != null && !phoneCursor.isClosed())
                phoneCursor.close();
        }

        return webItems;
    }
}
