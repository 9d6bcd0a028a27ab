package com.evrovan.safeline.framework.task;

import com.evrovan.safeline.framework.network.KeyValueStore;

/**
 * Holds a store, key and ttl, with retries and flags given at construction.
 */
public class TaskSpec {

	private String key;
	private KeyValueStore store;
	private long ttl;
	private int retries;
	@SuppressWarnings("unused")
	private int flags;

	/**
	 * Short form that passes 0 for both retries and flags.
	 */
	public TaskSpec(KeyValueStore store, String key, long ttl) {
		this(store, key, ttl, 0, 0);
	}

	public TaskSpec(KeyValueStore store, String key, long ttl, int retries,
			int flags) {
		this.store = store;
		this.key = key;
		this.ttl = ttl;
		this.retries = retries;
		this.flags = flags;
	}

	public KeyValueStore getStore() {
		return this.store;
	}

	public KeyValueStore getUrl() {
		return getStore();
	}

	public String getKey() {
		return this.key;
	}

	public long getTtl() {
		return this.ttl;
	}
}
