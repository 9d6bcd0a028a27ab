/*
 * Call settings screen with two switch rows whose starting states come from SettingPrefs; changes
 * go to StrangerMarkSwitchListener and IdentityDialogSwitchListener. The identity-popup row is
 * hidden unless ServiceProxy grants the policy_show_indentity_dialog permission. The up arrow
 * finishes the screen.
 */
package com.evrovan.safeline.app.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.core.ServiceProxy;
import com.evrovan.safeline.app.widget.SettingItemView;

/**
 *
 * 功能描述: 通话设置页
 */

public class SettingCallActivity extends Activity {

	private SettingItemView strangerCallsItem;
	private SettingItemView popupIdentityItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_setting_call_activity_layout);
		setupActionBar();
		bindViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
            return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Skipped entirely if the theme provides no action bar.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.sfl_actionbar_background_bule)));
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getResources().getString(R.string.sfl_call_settings));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	private void bindViews() {
		strangerCallsItem = (SettingItemView) findViewById(R.id.sfl_call_setting_tagbox_stranger_calls);
		// The switch shows the stored value only at creation; it is not read again on resume.
		strangerCallsItem.configureWithSwitch(0, SettingPrefs.isMarkStranger(), 
				getResources().getString(R.string.sfl_call_setting_tagbox_stranger_calls_tags), null, new StrangerMarkSwitchListener(this));

		popupIdentityItem = (SettingItemView) findViewById(R.id.sfl_call_setting_pop_number_indentity);
		popupIdentityItem.configureWithSwitch(0, SettingPrefs.isPopupIdentityDialog(), 
				getResources().getString(R.string.sfl_call_setting_popup_identity_dialog), null, new IdentityDialogSwitchListener(this));
		// The row is set up before this check, so its listener exists even when the row is hidden.
		if(!ServiceProxy.getInstance().hasPermission("policy_show_indentity_dialog")) {
			popupIdentityItem.setVisibility(View.GONE);
		}
	}
	
}
