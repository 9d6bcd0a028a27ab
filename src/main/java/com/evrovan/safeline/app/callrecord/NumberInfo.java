/*
 * Plain holder for a number with its label, area and blocked flag.
 */
package com.evrovan.safeline.app.callrecord;

public class NumberInfo {
	
	public String number;
	public String label;
	public String area;
	public boolean blocked;
	
}
