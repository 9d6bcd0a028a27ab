/*
 * Handles the root wrapper's input-method callbacks: the negative one clears search focus, which
 * runs FocusListener's lost-focus branch.
 */
package com.evrovan.safeline.app.account.region;

import com.evrovan.safeline.app.widget.ActionCallback;

class KeyboardListener implements ActionCallback {
    final ChooseRegionActivity activity;

    KeyboardListener(ChooseRegionActivity act) {
        activity = act;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        activity.searchInput.clearFocus();
    }
}
