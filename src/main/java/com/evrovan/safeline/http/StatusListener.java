package com.evrovan.safeline.http;

/**
 * Notified with the current NetworkStatus.
 */
public interface StatusListener {
	
	public abstract void onStatus(NetworkStatus status);
	
}
