package com.evrovan.safeline.app.blacklist;

import com.evrovan.safeline.app.widget.NavigationActionListener;

class BlacklistActionListener implements NavigationActionListener {

    final BlacklistActivity activity;

    BlacklistActionListener(BlacklistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelectAll() {
        activity.getAdapter().selectAll();
        // Select all and deselect all set the delete bar state directly, without rescanning the
        // marks.
        activity.deleteBar.setEnabled(true);
    }

    @Override
    public void onDeselectAll() {
        activity.getAdapter().deselectAll();
        activity.deleteBar.setEnabled(false);
    }

    @Override
    public void onStartEdit() {
        // Starting edit clears earlier marks in the adapter and swaps the add bar for the delete
        // bar. Ending swaps it back.
        activity.getAdapter().startEditing();
        activity.showDeleteBar();
    }

    @Override
    public void onEndEdit() {
        activity.getAdapter().endEditing();
        activity.showAddBar();
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
