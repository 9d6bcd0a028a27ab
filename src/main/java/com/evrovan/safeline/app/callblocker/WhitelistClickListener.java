/*
 * Opens WhiteListActivity from the whitelist row. The fragment re-reads the whitelist count on
 * resume and on the white_modify_bc broadcast.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.Intent;
import android.view.View;

import com.evrovan.safeline.app.whitelist.WhiteListActivity;

class WhitelistClickListener implements View.OnClickListener {
    final CallBlockerFragment fragment;

    WhitelistClickListener(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), WhiteListActivity.class);
        fragment.startActivity(intent);
    }
}
