/*
 * Minimal int key-value storage contract where reads fall back to a caller-given default.
 */
package com.evrovan.safeline.app.util;

public interface KeyValueStore {

	int readInt(String key, int defaultValue);

	void writeInt(String key, int value);

}
