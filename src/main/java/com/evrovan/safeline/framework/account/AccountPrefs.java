/*
 * Stores each account field under its own fixed key in a PreferenceStore, with one setter per key
 * and a getter for most. Login state is derived from the user id alone. Expiry is derived from the
 * last-active timestamp measured against a one-week window. clear removes the session keys
 * together, but first records the departing user id under a key that clear itself never removes.
 */
package com.evrovan.safeline.framework.account;

import android.text.TextUtils;

import com.evrovan.safeline.storage.PreferenceStore;

public class AccountPrefs {

	private static AccountPrefs instance = null;

	private PreferenceStore storage;

	private final String keyLastActive = "last_active_time";
	// 用户ID
	private final String keyUserId = "account_setting_userid";
	// 上次登录内部用户ID
	private final String keyLastUserId = "account_setting_userid_last";
	// 访问令牌
	private final String keyToken = "account_setting_token";
	// 刷新令牌
	private final String keyRefreshToken = "account_setting_token_refresh";
	// 时间间隔
	private final String keyTokenPeriod = "account_setting_token_period";
	// 获取token时间
	private final String keyTokenDate = "account_setting_token_date";
	// 绑定手机号
	private final String keyBindNumber = "account_bind_number";
	// 区域
	private final String keyBindRegion = "account_bind_region";
	// 邮箱
	private final String keyBindEmail = "account_bind_email";
	// 昵称
	private final String keyNickname = "account_center_nickname";
	// 头像
	private final String keyAvatar = "account_setting_avatar";

	// 1小时ms
	public final long HOUR_MS = 60 * 60 * 1000L;
	// 一周
	public final long WEEK_MS = 7 * 24 * HOUR_MS;

	AccountPrefs(PreferenceStore storage) {
		this.storage = storage;
	}

	public void setLastActiveTime(long time) {
		storage.putLong(keyLastActive, time);
	}

	public long getLastActiveTime() {
		// With no stored time the default is the current moment, so an account that never recorded
		// activity, or was just cleared, is reported as not expired.
		return storage.getLong(keyLastActive, System.currentTimeMillis());
	}

	public boolean isExpired() {
		// Expired only when strictly more than WEEK_MS (604,800,000 ms) has passed. For example,
		// last active 8 days ago gives 691,200,000 ms, which is over the limit, while exactly 7
		// days is not.
		return (System.currentTimeMillis() - getLastActiveTime()) > WEEK_MS;
	}

	public void setUserId(String userId) {
		storage.putString(keyUserId, userId);
	}

	public String getUserId() {
		return storage.getString(keyUserId, null);
	}

    public void setLastUserId(String userId) {
        storage.putString(keyLastUserId, userId);
    }

    public String getLastUserId() {
        return storage.getString(keyLastUserId, null);
    }

	public void setToken(String token) {
		storage.putString(keyToken, token);
	}

	public String getToken() {
		return storage.getString(keyToken, null);
	}

	public void setRefreshToken(String token) {
		storage.putString(keyRefreshToken, token);
	}

	public String getRefreshToken() {
		return storage.getString(keyRefreshToken, null);
	}

	public void setTokenPeriod(long period) {
		storage.putLong(keyTokenPeriod, period);
	}

	public void setTokenDate(long date) {
		storage.putLong(keyTokenDate, date);
	}

	public long getTokenDate() {
		// Zero when no token date was ever saved.
		return storage.getLong(keyTokenDate, 0);
	}

	public void setBindNumber(String phoneNum) {
		storage.putString(keyBindNumber, phoneNum);
	}

	public String getBindNumber() {
		// Unlike the other string getters this never falls back to null, and getNickname reuses it
		// as its own default.
		return storage.getString(keyBindNumber, "");
	}

	public void setBindRegion(String region) {
		storage.putString(keyBindRegion, region);
	}

	public String getBindRegion() {
		return storage.getString(keyBindRegion, null);
	}

	public void setBindEmail(String email) {
		storage.putString(keyBindEmail, email);
	}

	public String getBindEmail() {
		return storage.getString(keyBindEmail, null);
	}

	public void setNickname(String nickname) {
		storage.putString(keyNickname, nickname);
	}

	public String getNickname() {
		// A missing nickname falls back to the bound number, while a nickname stored as empty text
		// is returned as it is.
		return storage.getString(keyNickname, getBindNumber());
	}

	public boolean isLoggedIn() {
		// The token is not checked: any non-empty user id counts as logged in.
		return !TextUtils.isEmpty(getUserId());
	}

	public void setAvatar(String avatar) {
		storage.putString(keyAvatar, avatar);
	}

	public String getAvatar() {
		return storage.getString(keyAvatar, null);
	}

	public void clear() {
		// Must run before the user id is removed, otherwise null would be recorded as the last
		// user id.
		setLastUserId(getUserId());
		storage.remove(keyUserId);
		storage.remove(keyToken);
		storage.remove(keyRefreshToken);
		storage.remove(keyLastActive);
		storage.remove(keyTokenPeriod);
		storage.remove(keyTokenDate);
		storage.remove(keyBindNumber);
		storage.remove(keyBindRegion);
		storage.remove(keyBindEmail);
		storage.remove(keyNickname);
		storage.remove(keyAvatar);
	}
}
