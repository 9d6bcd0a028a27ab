/*
 * Opens BlacklistActivity when the blacklist row is tapped, started from the fragment. On return,
 * CallBlockerFragment.onResume re-reads the blacklist count.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.Intent;
import android.view.View;

import com.evrovan.safeline.app.blacklist.BlacklistActivity;

class BlacklistClickListener implements View.OnClickListener {
    final CallBlockerFragment fragment;

    BlacklistClickListener(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View pView) {
        Intent intent = new Intent(fragment.getActivity(), BlacklistActivity.class);
        fragment.startActivity(intent);
    }
}
