package com.evrovan.safeline.storage;

public interface PreferenceStore {
	long getLong(String key, long defaultValue);

	void putLong(String key, long value);

	boolean getBoolean(String key, boolean defaultValue);

	void putBoolean(String key, boolean value);

	void putFloat(String key, float value);

	int getInt(String key, int defaultValue);

	void putInt(String key, int value);

	String getString(String key, String defaultValue);

	void putString(String key, String value);

	boolean remove(String key);

	default void putLong2(String key, long value) {
		putLong(key, value);
	}

	default void putBoolean2(String key, boolean value) {
		putBoolean(key, value);
	}

	default void putFloat2(String key, float value) {
		putFloat(key, value);
	}

	default void putInt2(String key, int value) {
		putInt(key, value);
	}

	default void putString2(String key, String value) {
		putString(key, value);
	}

	default boolean remove2(String key) {
		return remove(key);
	}
}
