/*
 * Opens BlockCallListActivity when the blocked-calls row is tapped. On return, the fragment's
 * onResume re-reads the count of new blocked calls.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.Intent;
import android.view.View;

import com.evrovan.safeline.app.blocklist.BlockCallListActivity;

class CallListClickListener implements View.OnClickListener {
    final CallBlockerFragment fragment;

    CallListClickListener(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //已拦截电话
        Intent intent = new Intent(fragment.getActivity(), BlockCallListActivity.class);
        fragment.startActivity(intent);
    }
}
