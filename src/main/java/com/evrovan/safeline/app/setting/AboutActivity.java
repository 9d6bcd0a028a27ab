/*
 * Shows the installed version and the update row, opens web pages for the introduction and terms,
 * and hosts two hidden tap gestures on the logo and title text. An update click either opens a
 * store page or starts a manual check. The UpdateView callbacks then post runnables that swap the
 * row's text, icon and progress bar. Those runnables and listeners read and change the
 * package-visible views and tap fields directly, so bindViews must run before any of them.
 */
package com.evrovan.safeline.app.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.appupdate.AppUpdateManager;
import com.evrovan.safeline.app.appupdate.UpdateType;
import com.evrovan.safeline.app.appupdate.UpdateView;
import com.evrovan.safeline.app.core.ServiceProxy;
import com.evrovan.safeline.app.startup.DebugSwitches;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppInfo;

import java.util.Locale;

/**
 *
 * 功能描述: 关于页
 */

public class AboutActivity extends Activity implements UpdateView {

	/**
	 * Read and changed directly by the runnable and callback classes alongside this one; null
	 * until bindViews sets them.
	 */
	TextView newVersionText;
	TextView downloadProgressText;
	ProgressBar downloadProgressBar;
	View newVersionIcon;
	private View introductionView;
	private View upgradeView;
	private View userTermsView;

	private AppInfo versionInfo;

	private View logoView;
	
	private View safelineTextView;
	
	private TextView currentVersionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_about_layout);
		setupActionBar();

		bindViews();
		showVersion();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen restarts the six-tap sequence, so earlier taps never count
		// toward a match; tapCount is not reset here.
		tapIndex = 0;
		tapSequence = new int[6];
		updateVersionViews();
	}

	/**
	 * The cached update text and icon are shown only while the update status is set; the progress
	 * text is hidden either way.
	 */
	protected void updateVersionViews() {
        if(AppUpdateManager.getInstance().isUpdateStatusSet()){
            newVersionIcon.setVisibility(View.VISIBLE);
            newVersionText.setText(AppUpdateManager.getInstance().getCachedUpdateInfo().getText());
            newVersionText.setVisibility(View.VISIBLE);
        }else {
			newVersionIcon.setVisibility(View.GONE);
			newVersionText.setVisibility(View.GONE);
        }
		downloadProgressText.setVisibility(View.GONE);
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

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(
							R.color.sfl_actionbar_background_bule)));
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getResources().getString(R.string.sfl_setting_abount));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	private void bindViews() {
		currentVersionText = (TextView) findViewById(R.id.sfl_about_version_current);

		upgradeView = findViewById(R.id.sfl_about_function_upgrade);
        // Shown only with the policy_app_updatable permission; the click listener is attached even
        // when the row is hidden.
        upgradeView.setVisibility(ServiceProxy.getInstance().hasPermission("policy_app_updatable") ? View.VISIBLE : View.GONE);
		upgradeView.setOnClickListener(new UpgradeClickListener(this));
		newVersionText = (TextView) findViewById(R.id.sfl_about_function_upgrade_newsigninfo);
		downloadProgressText = (TextView) findViewById(R.id.sfl_about_function_upgrade_downprogress);
		newVersionIcon = findViewById(R.id.sfl_about_function_upgrade_newversion_icon);

		logoView = findViewById(R.id.sfl_about_icon_logo);
		// Logo taps add 2 to the tap sequence and also count toward the triple tap; title text
		// taps add 1.
		logoView.setOnClickListener(new VersionTapListener(this));

		safelineTextView = findViewById(R.id.sfl_safeline_text);
		safelineTextView.setOnClickListener(new SwitchUnlockListener(this));
		
		downloadProgressBar = (ProgressBar) findViewById(
		        R.id.sfl_about_function_upgrade_progressbar);

		introductionView = findViewById(R.id.sfl_about_function_introduction);
		introductionView.setOnClickListener(new IntroductionClickListener(this));
		userTermsView = findViewById(R.id.sfl_about_function_userterms);
		userTermsView.setOnClickListener(new TermsClickListener(this));
	}
	
	private void showVersion() {
		versionInfo = AppContextHolder.getAppContext().getAppInfo();
		currentVersionText
				.setText(String.format(Locale.getDefault(),getString(R.string.sfl_setting_abount_version),versionInfo.getVersionName()));
	}

	final void onUpgradeClicked() {
		// The update flag and icon are cleared before either path runs.
		AppUpdateManager.getInstance().setUpdateStatus(false);
		newVersionIcon.setVisibility(View.GONE);
		// getChannelId returns AppInfo.getDeviceId; only the value "10000" takes the store path,
		// and any other value goes to the manual check.
		if (TextUtils.equals(getChannelId(),"10000")) {
			// With net debug on, the store page is for a fixed package name instead of this app's
			// own.
			final String appPackage = DebugSwitches.isNetDebugEnabled()?"com.example.inputmethod": getPackageName();
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ appPackage));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// With no handler for the market scheme, the https details page is opened instead;
				// a failure of this second start is not caught.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ appPackage));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (!AppUpdateManager.getInstance().isTaskRunning()
				|| AppUpdateManager.getInstance().getUpdateType() != UpdateType.MANUAL) {
			// Skipped only when a task is running and its type is already MANUAL.
			AppUpdateManager.getInstance().checkManualUpdate(this,this,new NoUpdateCallback(this));
		}
	}

    /**
     * View.postDelayed runs the runnable on the UI thread; before bindViews sets the icon, the
     * work is dropped.
     */
    private void postDelayedOnUi(Runnable runnable, int delayMillis) {
		if(null != newVersionIcon)
			newVersionIcon.postDelayed(runnable, delayMillis);
    }
    
    // 点击 logo 记 2, 点击文字记 1, 序列与此一致时打开开关页
    final int[] secretSequence = new int[]{1,2,2,1,1,1};
    /**
     * tapIndex counts filled slots and stops at 6. For example, text, logo, logo, text, text, text
     * fills {1,2,2,1,1,1} and opens SwitchActivity.
     */
    int[] tapSequence = new int[secretSequence.length];
    int tapIndex = 0;
    
    int tapCount = 0;
	/**
	 * The first logo tap posts a reset 4000 ms later, so three taps within about four seconds of
	 * the first open SettingBuildInfoActivity.
	 */
	final void onSecretTap() {
		tapCount++;
		if(1 == tapCount) {
			postDelayedOnUi(new ResetTapCountRunnable(this), 4000);
		}
		if(3 == tapCount) {
			tapCount = 0;
			startActivity(new Intent(this, SettingBuildInfoActivity.class));
		}
	}

	/**
	 * Each UpdateView callback only posts a runnable with a 30 ms delay, so the view changes run
	 * on the UI thread.
	 */
	@Override
	public void showUpdateDialog() {
		postDelayedOnUi(new DownloadStartRunnable(this), 30);
	}

	@Override
	public void showMessage(final String text) {
		postDelayedOnUi(new DownloadProgressRunnable(this, text), 30);
	}

	/**
	 * Strips one trailing percent sign and truncates the parsed double, so "45.7%" gives 45;
	 * unparsable text or null is caught and gives 0.
	 */
	final int parsePercent(String text) {
		int percent = 0;
		try {
			String percentText;
			if (text.endsWith("%")) {
				percentText = text.substring(0, text.length() - 1);
			} else {
				percentText = text;
			}
			percent = Double.valueOf(Double.parseDouble(percentText)).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return percent;
	}

	@Override
	public void hideDialog() {
		postDelayedOnUi(new UpToDateRunnable(this), 30);
	}

	@Override
	public void onDownloadStart() {
		postDelayedOnUi(new DownloadDoneRunnable(this), 30);
	}

	private String getChannelId() {
		return AppContextHolder.getAppContext().getAppInfo().getDeviceId();
	}
}
