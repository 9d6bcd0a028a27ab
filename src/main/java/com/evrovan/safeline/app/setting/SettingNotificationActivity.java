/*
 * Setting for how the status bar shows notifications, with three single-choice rows. Each row
 * starts unselected with its own listener. selectCurrentOption then marks the row matching
 * SettingPrefs.getSystemNotificationType and remembers it in selectedItem. Every call of finish,
 * including the one from the up arrow, first broadcasts block_reminder_broadcast.
 */
package com.evrovan.safeline.app.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.SettingItemView;

/**
 *
 * 功能描述: 状态栏显示设置页
 */

public class SettingNotificationActivity extends Activity {
	private SettingItemView displayAllItem;
	private SettingItemView noBlacklistItem;
	private SettingItemView concealNumberItem;
	/**
	 * The row currently marked selected, so the next selectCurrentOption call can clear it; null
	 * until the first call.
	 */
	private SettingItemView selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_setting_notification_reminder_activity_layout);
		setupActionBar();
		bindViews();
		selectCurrentOption();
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

	@Override
	public void finish() {
		// Sent before super.finish(), so the broadcast goes out on each finish call whatever
		// triggered it.
		Intent intent = new Intent("block_reminder_broadcast");
		sendBroadcast(intent);
		super.finish();
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.sfl_actionbar_background_bule)));
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getResources().getString(R.string.sfl_callblocker_block_notifi_reminder));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	private void bindViews() {
		displayAllItem = (SettingItemView) findViewById(R.id.sfl_setting_notification_dispalay_all);
		displayAllItem.configureSelectable(false, getResources().getString(R.string.sfl_setting_notification_dispalay_all), new SetNotificationType1Listener(this));

		noBlacklistItem = (SettingItemView) findViewById(R.id.sfl_setting_notification_dispalay_noblacklist);
		noBlacklistItem.configureSelectable(false, getResources().getString(R.string.sfl_setting_notification_dispalay_noblacklist), new SetNotificationType2Listener(this));

		concealNumberItem = (SettingItemView) findViewById(R.id.sfl_setting_notification_dispalay_concealnumber);
		concealNumberItem.configureSelectable(false, getResources().getString(R.string.sfl_setting_notification_dispalay_concealnumber), new SetNotificationType3Listener(this));
	}

	final void selectCurrentOption() {
	    // Value 1 maps to display all, 2 to no blacklist and 3 to conceal number.
	    int notifyType = SettingPrefs.getSystemNotificationType();
		// The old row is cleared before the switch, so at most one row stays selected.
		if(null != selectedItem) {
			selectedItem.setSelect(false);
		}
		switch (notifyType) {
		case 2:
			noBlacklistItem.setSelect(true);
			selectedItem = noBlacklistItem;
			break;
		case 3:
			concealNumberItem.setSelect(true);
			selectedItem = concealNumberItem;
			break;
		case 1:
			displayAllItem.setSelect(true);
			selectedItem = displayAllItem;
			break;
		// Any other stored value leaves every row unselected, while selectedItem still points to
		// the row just cleared.
		default:
			break;
		}
	}
}
