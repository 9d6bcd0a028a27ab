/*
 * Wraps a phone number with a position, a count and a tag that callers set after construction. It
 * also has a label field, which getLabel returns in place of the empty default.
 */
package com.evrovan.safeline.framework.telephony.number;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class NumberRecord extends BaseNumber {

	public NumberRecord(PhoneNumber phoneNumber) {
		super(phoneNumber);
	}

	@Override
	public String getLabel() {
		return label;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	private String label;
	private int position;
	private int count;
	private String tag;
}
