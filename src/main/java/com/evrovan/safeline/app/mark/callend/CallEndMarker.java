/*
 * Call-state handler that, after an answered call ends, decides whether to prompt the user to mark
 * the number. onHookOff counts off-hook events for non-empty numbers in settingsStore, and onStop
 * resets the count. onCallEnded acts only when that count is exactly 1. An eligible number gets a
 * query scheduled 10 s later through DelayedLookupTask and, if shouldRecord passes, a
 * ReportMarkTask that opens MiniMarkActivity with the call's start time and length.
 */
package com.evrovan.safeline.app.mark.callend;

import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.core.ServiceProxy;
import com.evrovan.safeline.app.mark.MarkSettings;
import com.evrovan.safeline.app.phone.CallPolicyHandler;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class CallEndMarker extends CallPolicyHandler{

	public CallEndMarker() {
		super();
		setTimeoutMs(2000);
	}

	@Override
	public void onIncomingNumber(String number) {
		// do nothing
	}

	private void saveHookOffCount(int count) {
		settingsStore.putInt("key_hook_off_count", count);
	}

	private int getHookOffCount() {
		return settingsStore.getInt("key_hook_off_count", 0);
	}

	@Override
	public void onHookOff(String number) {
		if(!TextUtils.isEmpty(number)) {
			// The count is never reset when a call ends, only in onStop, so once it passes 1 later
			// calls are skipped until then.
			saveHookOffCount(getHookOffCount()+1);
		}
	}

	@Override
	protected void onStop() {
		saveHookOffCount(0);
	}

	private void scheduleLookup(final String number){
		// 10 * 1000 ms is 10 s; the delayed task then posts the actual query back onto
		// fileService.
		fileService.postDelayed(
				new DelayedLookupTask(this, number)
		, 10 * 1000);
	}

	@Override
	public void onCallEnded(String number) {
		// A count of 0 (never answered) or 2 and more skips marking, but super.onCallEnded still
		// runs below.
		if(!TextUtils.isEmpty(number) && getHookOffCount() ==1) {
			if(isEligibleForMark(number)) {
				// 延迟10秒处理该号码
				scheduleLookup(number);
				long startTime = telephonyState.getHookOffTime();
				// Example: off-hook at 1000 ms and now 66400 ms gives 65400 ms, reported as 65 s.
				long duration = System.currentTimeMillis() - startTime;
				tryRecord(number, startTime, duration);
			}
		}

		super.onCallEnded(number);
	}

	// 是否允许标记
	private boolean isEligibleForMark(String number) {
		// Only when the login policy is held must a logged-in, non-expired account exist; a null
		// AccountManager also blocks marking.
		if(ServiceProxy.getInstance().hasPermission("policy_need_login")) {
			AccountManager acm =
					(AccountManager)AppContextHolder.getAppContext().getService(AccountSession.class);
			if(null == acm || !acm.isLoggedIn() || acm.isExpired()) {
				return false;
			}
		}
		// Numbers that already have a name are never prompted; the stranger switch defaults to on.
		boolean eligible = MarkSettings.getInstance().isStrangerSwitchOn() &&
				!telephonyService.hasName(new PhoneNumber(number, AppContextHolder.getAppContext().getAppInfo().getMetaData("CN")));
		return eligible;
	}

	private void tryRecord(final String number, final long startTime, final Long duration) {
		if(shouldRecord(number, duration)) {
			// Integer division truncates: 999 ms becomes 0 s even though shouldRecord accepted it.
			reportMark(number, startTime, (int)(duration / 1000));
			// Writes the need-mark flag as true after each report.
			MarkSettings.getInstance().enableNeedMark();
		}

	}

	public void reportMark(String fullCallNumber, long startTime, long duration){
		// Any exception from posting is swallowed, so a failed post just means no prompt.
		try {
			fileService.postDelayed(
				new ReportMarkTask(this, fullCallNumber, startTime, duration),
			    0);
		}catch (Exception e){

		}
	}


	private boolean shouldRecord(String fullCallNumber, Long duration) {
        // Every check must hold: at least 5 characters, need-mark flag on, positive duration, not
        // yet marked, shown fewer than 2 times, and not blocked under the current block rules.
        // Example: a 4-digit number always fails.
        return fullCallNumber!=null && fullCallNumber.length()>4
                && MarkSettings.getInstance().isNeedMark()
                && duration>0
                && !batteryMonitor.isNumberMarked(fullCallNumber)
                && batteryMonitor.getPopCount(fullCallNumber) < 2 // 少于2次
				&& !AppContextHolder.getAppContext().getService(ListStore.class).isBlockedNumber(fullCallNumber, 1, SettingPrefs.getBlockRulesId());
	}

}
