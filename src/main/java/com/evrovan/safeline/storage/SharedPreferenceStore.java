/*
 * Implements PreferenceStore on one named SharedPreferences file opened with the given mode. Every
 * write opens its own editor and commits it synchronously on the calling thread.
 */
package com.evrovan.safeline.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferenceStore implements PreferenceStore {

	private SharedPreferences preferences;

	public SharedPreferenceStore(Context context, String name, int mode) {
		preferences = context.getSharedPreferences(name, mode);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		// If the key was stored under another type, getLong throws ClassCastException instead of
		// returning the default.
		return preferences.getLong(key, defaultValue);
	}

	@Override
	public void putLong(String key, long value) {
		// commit writes to disk before returning, and its success flag is not passed on to the
		// caller; each put pays for its own separate commit.
		preferences.edit().putLong(key, value).commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	@Override
	public void putFloat(String key, float value) {
		preferences.edit().putFloat(key, value).commit();
	}
	
	@Override
	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	@Override
	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	@Override
	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	@Override
	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public boolean hasKey(String key) {
		return preferences.contains(key);
	}
	
	@Override
	public boolean remove(String key) {
		// A missing key returns false without opening an editor; otherwise the result is commit's
		// success flag.
		return hasKey(key) ? preferences.edit().remove(key).commit() : false;
	}
}
