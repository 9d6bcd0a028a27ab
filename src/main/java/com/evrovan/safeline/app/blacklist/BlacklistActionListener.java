/*
 * Relays block-bar actions to the owning blacklist screen. Select all and unselect all change
 * every entry's mark through the adapter and enable or disable the delete bar. Entering edit mode
 * swaps in the delete bar, leaving it restores the add bar, and back closes the screen.
 */
package com.evrovan.safeline.app.blacklist;

import com.evrovan.safeline.app.widget.BlockBarListener;

class BlacklistActionListener implements BlockBarListener {

    final BlacklistActivity activity;

    BlacklistActionListener(BlacklistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelectAll() {
        activity.getAdapter().selectAll();
        activity.deleteBar.setEnabled(true);
    }

    @Override
    public void onUnselectAll() {
        activity.getAdapter().deselectAll();
        activity.deleteBar.setEnabled(false);
    }

    @Override
    public void onEnterEdit() {
        activity.getAdapter().startEditing();
        activity.showDeleteBar();
    }

    @Override
    public void onExitEdit() {
        activity.getAdapter().endEditing();
        activity.showAddBar();
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
