package com.evrovan.safeline.http;

/**
 * Reports whether the network is reachable and whether it is reachable over Wi-Fi.
 */
public interface NetworkStatus {
	
	public boolean isConnected();
	
	public boolean isWifiConnected();
	
}
