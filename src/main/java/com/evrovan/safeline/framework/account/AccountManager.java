/*
 * Exposes the signed-in account to the rest of the app by forwarding every read and write to an
 * AccountPrefs built over the given PreferenceStore, so values persist wherever that store is
 * shared. Only the app key and app secret live in the object itself. StringCodec decodes them
 * once, at construction, and their getters return them unchanged. Through AccountSession it
 * supplies the token and secret that AuthenticatedRequestHandler places in request headers.
 */
package com.evrovan.safeline.framework.account;

import android.text.TextUtils;

import com.evrovan.safeline.storage.PreferenceStore;
import com.evrovan.safeline.core.util.codec.StringCodec;

/**
 * 账户管理类
 */
public class AccountManager implements AccountSession {
	private AccountPrefs prefs;
	/**
	 * AuthenticatedRequestHandler uses getAppSecret as the HMAC key, so changing appSecret changes
	 * every X-Signature.
	 */
	private final String appKey = new String(new StringCodec().decode("ZGR0FAdeXkD5RCk6TKR4YnIbCWR9VsU9StCqEzMzA1J="));
	private final String appSecret = new String(new StringCodec().decode("OGEzZDQ1MjQ="));
	
	public AccountManager(PreferenceStore storage) {
		// Each manager creates its own AccountPrefs wrapper, so state is shared only through the
		// storage passed in.
		prefs = new AccountPrefs(storage);
	}
	
	@Override
	public String getUserId() {
		return prefs.getUserId();
	}
	
	@Override
	public String getToken() {
		return prefs.getToken();
	}
	
	public String getRefreshToken() {
		return prefs.getRefreshToken();
	}
	
	public long getTokenDate() {
		return prefs.getTokenDate();
	}
	
	@Override
	public String getBindNumber() {
		return prefs.getBindNumber();
	}
	
	public String getBindRegion() {
		return prefs.getBindRegion();
	}
	
	public String getBindEmail() {
		return prefs.getBindEmail();
	}
	
	public String getNickname() {
		String nickname = prefs.getNickname();
		// Falls back to the bound number when the stored nickname is null or empty. AccountPrefs
		// already defaults a missing nickname to that number, so this check also covers a nickname
		// that was saved as empty text.
		return TextUtils.isEmpty(nickname) ? prefs.getBindNumber() : nickname;
	}
	
	public String getAvatar() {
		return prefs.getAvatar();
	}

	public String getLastUserId() {
		return prefs.getLastUserId();
	}

	@Override
	public boolean isLoggedIn() {
		return prefs.isLoggedIn();
	}
	
	public boolean isExpired() {
		return prefs.isExpired();
	}
	
	@Override
	public String getAppKey() {
		return appKey;
	}
	
	@Override
	public String getAppSecret() {
		return appSecret;
	}
	
	public void clear() {
		// Before removing the session keys, AccountPrefs.clear copies the current user id into the
		// last-user slot, which getLastUserId then reports.
		prefs.clear();
	}
	
	public void setLastActiveTime(long time) {
		prefs.setLastActiveTime(time);
	}

	public void setUserId(String userId) {
		prefs.setUserId(userId);
	}
	
	public void setToken(String token) {
		prefs.setToken(token);
	}
	
	public void setRefreshToken(String token) {
		prefs.setRefreshToken(token);
	}
	
	public void setTokenPeriod(long period) {
		prefs.setTokenPeriod(period);
	}
	
	public void setTokenDate(long date) {
		prefs.setTokenDate(date);
	}

	public void setBindNumber(String phoneNum) {
		prefs.setBindNumber(phoneNum);
	}
	
	public void setBindRegion(String region) {
		prefs.setBindRegion(region);
	}
	
	public void setBindEmail(String email) {
		prefs.setBindEmail(email);
	}
	
	public void setNickname(String nickname) {
		prefs.setNickname(nickname);
	}
	
	public void setAvatar(String avatar) {
		prefs.setAvatar(avatar);
	}
}
