package com.evrovan.safeline.http;

/**
 * Reports whether the network is reachable and whether it is metered.
 */
public interface NetworkStatus {
	
	public abstract boolean isOnline();
	
	public abstract boolean isMetered();
	
}
