/*
 * Serializable base holding a call's number and its new flag.
 */
package com.evrovan.safeline.framework.blockcall;

import java.io.Serializable;

public class BlockedCallBase implements Serializable{
	
	public int newFlag;
	
	public String phoneNumber;

}
