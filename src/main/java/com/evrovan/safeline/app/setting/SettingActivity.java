/*
 * Settings menu screen with two rows, call settings and About. Each row is set up with an icon, a
 * title and a listener that starts the matching activity. The action bar's up arrow finishes the
 * screen through onOptionsItemSelected.
 */
package com.evrovan.safeline.app.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.widget.SettingItemView;

/**
 *
 * 功能描述: 设置页
 */

public class SettingActivity extends Activity {

	private SettingItemView callSettingsItem;
	private SettingItemView aboutItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_setting_activity_layout);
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
	 * getActionBar returns null when the theme has no action bar, and then all styling is skipped;
	 * the up arrow enabled here is handled in onOptionsItemSelected.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.sfl_actionbar_background_bule)));
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getResources().getString(R.string.sfl_settings));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Both rows must exist in sfl_setting_activity_layout, since neither the casts nor the
	 * configureIconTitle calls check for null.
	 */
	private void bindViews() {
		callSettingsItem = (SettingItemView) findViewById(R.id.sfl_setting_callsettings);
		callSettingsItem.configureIconTitle(R.drawable.sfl_set_icon_phone, getResources().getString(R.string.sfl_setting_callsettings), 
				new OpenCallSettingsListener(this));
		
		aboutItem = (SettingItemView) findViewById(R.id.sfl_setting_about);
		aboutItem.configureIconTitle(R.drawable.sfl_set_icon_about, getResources().getString(R.string.sfl_setting_about), 
				new OpenAboutListener(this));
	}
}
