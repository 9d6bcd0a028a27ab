/*
 * Clears the search text; SearchTextWatcher then sees an empty string and switches back to the
 * index list.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final ContactListActivity activity;

    SearchClearListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText(null);
    }
}
