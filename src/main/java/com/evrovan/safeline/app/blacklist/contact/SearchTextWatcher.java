/*
 * Drives search from each text edit: an empty field restores the index list, any other text starts
 * a search, and the letter bar is hidden either way.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final ContactListActivity activity;

    SearchTextWatcher(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text resets searchEmpty, so the next search may reveal the results list
        // again.
        if(s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchResultList.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyTip.showContent();
            activity.searchEmpty = false;
        } else {
            // After an empty search the results list stays hidden until SearchResultCallback
            // reports matches, but the search still runs.
            if(! activity.searchEmpty) {
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.searchResultList.setVisibility(View.VISIBLE);
            }

            activity.searchContacts(s.toString());
        }

        activity.letterList.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
