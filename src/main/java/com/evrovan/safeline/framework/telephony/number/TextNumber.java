/*
 * A number item without a phone number whose string form is its text field.
 */
package com.evrovan.safeline.framework.telephony.number;

public class TextNumber extends BaseNumber {

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return getText();
	}

	protected TextNumber() {
		super(null);
	}

	private String text;
}
