/*
 * Key-value persistence contract for longs, booleans, ints and strings, with a default on every
 * read. Floats can be written but have no getter here, and remove returns a boolean.
 */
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
}
