/*
 * On a focus change, shows the search results if the field holds text and the index list
 * otherwise, and hides the letter bar while the field has focus.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.text.TextUtils;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final ContactListActivity activity;

    SearchFocusListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear button shows only together with the search results, following the same rule as
        // SearchTextWatcher.
        if (!TextUtils.isEmpty(activity.searchEdit.getText())) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.searchResultList.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchResultList.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
        if (hasFocus) {
            activity.letterList.setVisibility(View.GONE);
        } else {
            activity.letterList.setVisibility(View.VISIBLE);
        }
    }
}
