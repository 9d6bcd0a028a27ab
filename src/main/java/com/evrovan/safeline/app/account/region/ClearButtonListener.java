/*
 * Empties the activity's search box on tap; setText also fires the text watchers attached to it.
 */
package com.evrovan.safeline.app.account.region;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
    final ChooseRegionActivity activity;

    ClearButtonListener(ChooseRegionActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
