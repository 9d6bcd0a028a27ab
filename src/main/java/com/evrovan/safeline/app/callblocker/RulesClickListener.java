/*
 * Opens BlockRulesActivity from the rules row. The row's description is redrawn when
 * block_rules_change_bd arrives, not on resume.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.Intent;
import android.view.View;

import com.evrovan.safeline.app.blockrules.BlockRulesActivity;

class RulesClickListener implements View.OnClickListener {
    final CallBlockerFragment fragment;

    RulesClickListener(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), BlockRulesActivity.class);
        fragment.startActivity(intent);
    }
}
