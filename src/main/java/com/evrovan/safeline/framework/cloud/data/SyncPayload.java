/*
 * Holds a named byte payload with its token and timestamp, all set once in the constructor.
 */
package com.evrovan.safeline.framework.cloud.data;

public class SyncPayload {
	
	private String name;
    private byte data[];
    private String token;
	private long timestamp;

	public SyncPayload(String name, byte[] data, String token, long timestamp) {
		
		this.name = name;
        this.data = data;
        this.token = token;
        this.timestamp = timestamp;
	}
	
	public String getName()
	{
		return name;
	}
	
	public byte[] getData()
	{
		// Returns the array passed to the constructor, not a copy, so writes through either
		// reference show in both.
		return data;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public String getToken()
	{
		return token;
	}
}
