/*
 * Updates the contact screen's visibility whenever contactAdapter reports a data change, unless
 * the empty tip is still loading.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.database.DataSetObserver;
import android.view.View;

class ContactsDataObserver extends DataSetObserver {

    final ContactListActivity activity;

    ContactsDataObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (!activity.emptyTip.isLoading()) {
            // A non-empty adapter shows the list content, the confirm bar and the letter bar.
            if (activity.contactAdapter.getCount() > 0) {
                activity.emptyTip.showContent();
                activity.confirmBar.setVisibility(View.VISIBLE);
                activity.letterList.setVisibility(View.VISIBLE);
            } else {
                // For an empty adapter, the list, confirm bar and letter bar are hidden behind the
                // empty tip only when progressDialog is null or showing.
                if (activity.progressDialog == null || (activity.progressDialog != null && activity.progressDialog.isShowing())) {
                    activity.emptyTip.showEmpty();
                    activity.listView.setVisibility(View.GONE);
                    activity.confirmBar.setVisibility(View.GONE);
                    activity.letterList.setVisibility(View.GONE);
                }
            }
        }
    }
}
