/*
 * Holds the three parts of an endpoint address as immutable strings; nothing is parsed, checked or
 * combined here.
 */
package com.evrovan.safeline.framework.network;

/**
 * The address of one server endpoint: host (with an optional port), path and scheme.
 */
public class KeyValueStore {

	private final String host;
	private final String path;
	private final String scheme;

	public KeyValueStore(String host, String path, String scheme) {
		this.host = host;
		this.path = path;
		this.scheme = scheme;
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	public String getScheme() {
		return scheme;
	}
}
