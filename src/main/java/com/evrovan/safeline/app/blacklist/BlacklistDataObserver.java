/*
 * Keeps the blacklist screen in step with the adapter's size on each data change. An empty list
 * shows the empty view and the add bar, leaves edit mode if it is on, and hides the edit icon.
 * Otherwise the edit icon returns and the empty view is hidden.
 */
package com.evrovan.safeline.app.blacklist;

import android.database.DataSetObserver;

class BlacklistDataObserver extends DataSetObserver {

    final BlacklistActivity activity;

    BlacklistDataObserver(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (activity.getAdapter().getCount() == 0) {
            activity.showEmptyView();
            activity.showAddBar();
            if (activity.getAdapter().isEditMode()) {
                activity.navigationBar.exitEdit();
            }
            activity.navigationBar.hideEditIcon();
        } else {
            activity.navigationBar.showEditIcon();
            activity.hideEmptyView();
        }
        super.onChanged();
    }
}
