/*
 * Attaches a title, a timestamp and a Bitmap photo to a phone number, each set through setters
 * after construction. Both the label and the string form return the title, so they are null until
 * setTitle is called.
 */
package com.evrovan.safeline.framework.telephony.number;

import android.graphics.Bitmap;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class PhotoNumber extends BaseNumber {

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public PhotoNumber(PhoneNumber phoneNumber) {
		super(phoneNumber);
	}

	@Override
	public String toString() {
		return getTitle();
	}

	@Override
	public String getLabel() {
		return title;
	}

	private String title;
	private long timestamp;
	private Bitmap photo;
}
