/*
 * Handles a tap on a rule row by saving the row's tagged id as the block rule, selecting that row
 * and clearing the other two. It then broadcasts "block_rules_change_bd" and closes the screen.
 */
package com.evrovan.safeline.app.blockrules;

import android.content.Intent;
import android.view.View;

import com.evrovan.safeline.app.setting.SettingPrefs;

class RadioClickListener implements View.OnClickListener {
	final BlockRulesActivity activity;

	RadioClickListener(BlockRulesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = (Integer) view.getTag();
		SettingPrefs.setBlockRulesId(id);
		activity.radioButtons[id].setSelect(true);
		// The other two rows are found by modulo 3: for tag 1 this clears index 2 and index 0.
		activity.radioButtons[(id + 1) % 3].setSelect(false);
		activity.radioButtons[(id + 2) % 3].setSelect(false);
		activity.sendBroadcast(new Intent("block_rules_change_bd"));
		activity.finish();
	}
}
