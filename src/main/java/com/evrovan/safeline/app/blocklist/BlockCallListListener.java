/*
 * Maps select bar events onto the page. Select and unselect all change the flags through the
 * adapter, entering and leaving edit mode switch both the adapter's mode and the delete bar, and
 * back closes the activity.
 */
package com.evrovan.safeline.app.blocklist;

import com.evrovan.safeline.app.widget.BlockBarListener;

/**
 * 黑名单监听器
 */
class BlockCallListListener implements BlockBarListener {

    final BlockCallListActivity activity;

    BlockCallListListener(BlockCallListActivity blockCallListActivity) {
        activity = blockCallListActivity;
    }

    @Override
    public void onSelectAll() {
        activity.adapter.selectAll();

    }

    @Override
    public void onEnterEdit() {
        // startEditMode clears any earlier selection before the delete bar appears.
        activity.adapter.startEditMode();
        activity.showDeleteBar();

    }

    @Override
    public void onExitEdit() {
        activity.adapter.exitEditMode();
        activity.hideDeleteBar();

    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onUnselectAll() {
        activity.adapter.deselectAll();
    }

}
