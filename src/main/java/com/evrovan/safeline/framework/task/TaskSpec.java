/*
 * Bundles the settings one task needs: a KeyValueStore address, a string key and a ttl, read
 * through getters; nothing is derived or checked.
 */
package com.evrovan.safeline.framework.task;

import com.evrovan.safeline.framework.network.KeyValueStore;

/**
 * Holds an endpoint address, key and ttl, with retries and flags given at construction.
 */
public class TaskSpec {

	private String key;
	private KeyValueStore address;
	private long ttl;
	private int retries;
	@SuppressWarnings("unused")
	private int flags;

	public TaskSpec(KeyValueStore address, String key, long ttl) {
		// Short form that passes 0 for both retries and flags.
		this(address, key, ttl, 0, 0);
	}

	public TaskSpec(KeyValueStore address, String key, long ttl, int retries,
			int flags) {
		this.address = address;
		this.key = key;
		this.ttl = ttl;
		this.retries = retries;
		this.flags = flags;
	}

	public KeyValueStore getAddress() {
		return this.address;
	}

	public String getKey() {
		return this.key;
	}

	public long getTtl() {
		return this.ttl;
	}
}
