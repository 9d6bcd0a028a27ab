/*
 * Attached to the search field of ChooseRegionActivity: on every change it swaps the clear button
 * and the search icon and passes the full current text to filterRegions.
 */
package com.evrovan.safeline.app.account.region;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the region list as the text changes; the clear button replaces the search icon while
 * there is text.
 */
class SearchTextWatcher implements TextWatcher {

    final ChooseRegionActivity activity;

    SearchTextWatcher(ChooseRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the search icon and hides the clear button; the two are always in
        // opposite states.
        boolean empty = s.length() == 0;
        activity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.searchIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Called on each change, including when the text is cleared, so an empty query reaches
        // filterRegions too.
        activity.filterRegions(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
