/*
 * Keeps one cached instance per lowercased key, and reads and writes that key's long version
 * through SettingManager under a prefixed setting name. getVersion reads 0 when nothing is stored.
 */
package com.evrovan.safeline.framework.sync;

import com.evrovan.safeline.app.util.SettingManager;

import java.util.HashMap;

public class SyncVersion {
	private static HashMap instances = null;

	/**
	 * A null key returns null. Other keys are lowercased, so keys that differ only in case share
	 * one instance.
	 */
	public static SyncVersion forKey(String key) {
		if (instances == null) {
			try {
				instances = new HashMap();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (key == null) {
			return null;
		} else {
			key = key.toLowerCase();
			SyncVersion ret = (SyncVersion) instances.get(key);
			if (ret == null) {
				ret = new SyncVersion(key);
				instances.put(key, ret);
			}
			return ret;
		}
	}

	public String getKey() {
		return key;
	}

	private String key = null;

	/**
	 * Prefix of the setting key holding the local data version.
	 */
	private final String keyPrefix = "data_sync_version_prefix_";

	/**
	 * Instances built directly with this constructor are not put into the forKey cache.
	 */
	public SyncVersion(String key) {
		this.key = key.toLowerCase();
	}

	private String storageKey() {
		return keyPrefix + key;
	}

	public long getVersion() {
		return SettingManager.getInstance()
				.getLong(storageKey(), 0);
	}

	public void setVersion(long value) {
		SettingManager.getInstance().putLong(storageKey(), value);
	}

	public void clearVersion() {
		SettingManager.getInstance().remove(storageKey());
	}

	public void incrementVersion() {
		setVersion(getVersion() + 1);
	}

}
