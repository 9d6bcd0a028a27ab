/*
 * Hides the letter index bar when the search field is tapped; SearchFocusListener shows it again
 * once the field loses focus.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.view.View;

class LetterHideClickListener implements View.OnClickListener {

    final ContactListActivity activity;

    LetterHideClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.letterList.setVisibility(View.GONE);
    }
}
