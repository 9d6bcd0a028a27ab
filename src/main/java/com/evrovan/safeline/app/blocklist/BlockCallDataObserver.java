/*
 * Keeps the list page in step with the adapter's row count on every change notification: with zero
 * rows it shows the empty view, hides the delete bar, leaves edit mode and hides the edit icon;
 * otherwise it shows the edit icon and hides the empty view.
 */
package com.evrovan.safeline.app.blocklist;

import android.database.DataSetObserver;

/**
 * 列表数据观察者
 */
class BlockCallDataObserver extends DataSetObserver {

    final BlockCallListActivity activity;

    BlockCallDataObserver(BlockCallListActivity blockCallListActivity) {
        activity = blockCallListActivity;
    }

    @Override
    public void onChanged() {
        if (activity.adapter.getCount() == 0) {// 没有数据
            activity.showEmptyView();
            activity.hideDeleteBar();
            // A deletion that empties the list while editing ends edit mode through the select
            // bar.
            if (activity.adapter.isEditMode()) {
                activity.selectBar.exitEdit();
            }
            activity.selectBar.hideEditIcon();
        } else {// 有数据
            activity.selectBar.showEditIcon();
            activity.hideEmptyView();
        }
        super.onChanged();
    }

}
