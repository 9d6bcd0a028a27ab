/*
 * Holds a selected call-log row's name and number until the activity adds them to a list.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

public class SelectedContact {
	String name;
	String number;
	
	public SelectedContact(String name, String number) {
		this.name = name;
		this.number = number;
	}
}
