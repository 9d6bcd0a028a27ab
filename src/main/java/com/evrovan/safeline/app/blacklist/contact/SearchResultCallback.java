/*
 * Receives ContactQueryThread results and shows them in the search list, or shows a no-results
 * message and hides the list and the confirm bar.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.view.View;

import com.evrovan.safeline.R;

import java.util.ArrayList;

class SearchResultCallback implements QueryListener {

    final ContactListActivity activity;

    SearchResultCallback(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String keyword, ArrayList list) {
        if(list != null && list.size() > 0) {
            activity.emptyTip.setVisibility(View.GONE);
            activity.searchAdapter.setData(keyword, list);
            activity.searchAdapter.notifyDataSetChanged();
            activity.searchResultList.setVisibility(View.VISIBLE);
            activity.confirmBar.setVisibility(View.VISIBLE);
            // Cleared after a search with matches, so the next keystroke may reveal the results
            // list.
            activity.searchEmpty = false;
        } else {
            activity.emptyTip.showEmpty();
            activity.emptyTip.setDetail(R.string.sfl_add_contacts_no_searchresult);

            activity.searchResultList.setVisibility(View.GONE);
            activity.confirmBar.setVisibility(View.GONE);
            // Set after a search with no matches, so SearchTextWatcher keeps the results list
            // hidden on later keystrokes.
            activity.searchEmpty = true;
        }
    }
}
