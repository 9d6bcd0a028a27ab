/*
 * Hosts the main screen: a colored action bar, a two-tab pager with call record and call blocker
 * fragments, and an overflow menu for settings, feedback and the account center. onCreate sets up
 * the bar, the content and the pager, then asks ShortcutInstaller for a shortcut and shows the
 * access dialog if a user is logged in. onLoginExpired opens the login screen, passing
 * WelcomeActivity, and closes this activity.
 */
package com.evrovan.safeline.app.tabhost;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.account.AccountBaseActivity;
import com.evrovan.safeline.app.account.AccountLoginActivity;
import com.evrovan.safeline.app.account.center.AccountCenterActivity;
import com.evrovan.safeline.app.core.ServiceProxy;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.callblocker.CallBlockerFragment;
import com.evrovan.safeline.app.callrecord.CallRecordFragment;
import com.evrovan.safeline.app.misc.AccessPopupDialog;
import com.evrovan.safeline.app.setting.SettingActivity;
import com.evrovan.safeline.app.setting.SettingFeedbackActivity;
import com.evrovan.safeline.app.startup.ShortcutInstaller;
import com.evrovan.safeline.app.startup.WelcomeActivity;
import com.evrovan.safeline.app.widget.SledogViewPager;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;

public class MainTabFragmentActivity extends AccountBaseActivity {

	
	private SledogViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		setContentView(R.layout.sfl_main_tabactivity_layout);
		// This must follow setContentView, because the pager is looked up by id in that layout.
		initViewPager();
		// This only asks ShortcutInstaller to create the shortcut if needed; no session state is read
		// here.
		checkSession();
		startRelogin();
	}

	@Override
	public void onLoginExpired() {
		AccountLoginActivity.start(this, WelcomeActivity.class);
		finish();
	}

	private void checkSession() {
		ShortcutInstaller shortcutHelper = new ShortcutInstaller(this);
		// With isFirst false, the call does nothing once the installed flag is stored. Box 1 sets
		// bit 0, which allows the install broadcast.
		shortcutHelper.installShortcut(false, 1);
	}

	private void startRelogin()
	{
		// The session service is cast to AccountManager, and the dialog is shown only for a
		// logged-in user.
		if (((AccountManager)AppContextHolder.getAppContext().getService(AccountSession.class)).isLoggedIn())
		{
			AccessPopupDialog.showAccessDialog(this);
		}
	}
	private void initViewPager() {
		viewPager = (SledogViewPager) findViewById(R.id.sfl_slg_view_paper);
		CallRecordFragment fragment1 = new CallRecordFragment();
		CallBlockerFragment fragment2 = new CallBlockerFragment();

		viewPager.setupTabs(getSupportFragmentManager(),
				getResources().getString(R.string.sfl_main_tab_btn_text_1),
				getResources().getString(R.string.sfl_main_tab_btn_text_2),
				fragment1, fragment2);
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(-14204558));
			actionBar.setDisplayShowHomeEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sfl_main, menu);
		// The account center item is visible only when the service policy grants
		// "policy_need_login".
		menu.findItem(R.id.sfl_action_usercenter)
				.setVisible(
						ServiceProxy.getInstance().hasPermission(
								"policy_need_login"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item logs an event before opening its screen. Feedback returns true at once, while
		// settings, account center and any unknown item return whatever the superclass returns.
		switch (item.getItemId()) {
		case R.id.sfl_action_settings:
			LogProxy.getInstance().record("more_setting");
			openSettings();
			break;
		case R.id.sfl_action_feedback:
			LogProxy.getInstance()
					.record("more_feedback");
			openFeedback();
			return true;
		case R.id.sfl_action_usercenter:
			LogProxy.getInstance().record("more_me");
			openAccountCenter();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void openSettings() {
		Intent settingsIntent = new Intent(this, SettingActivity.class);
		startActivity(settingsIntent);
	}

	private void openFeedback() {
		Intent feedbackIntent = new Intent(this, SettingFeedbackActivity.class);
		startActivity(feedbackIntent);
	}

	private void openAccountCenter() {
		Intent userCenterIntent = new Intent(this, AccountCenterActivity.class);
		startActivity(userCenterIntent);
	}
}
