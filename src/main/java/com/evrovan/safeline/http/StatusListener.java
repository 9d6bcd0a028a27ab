/*
 * Callback handed a NetworkStatus to query connectivity and Wi-Fi reachability.
 */
package com.evrovan.safeline.http;

public interface StatusListener {
	
	public void onStatus(NetworkStatus status);
	
}
