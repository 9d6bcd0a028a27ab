/*
 * A number item with no phone number, because the protected constructor passes null to BaseNumber.
 * Its label and string form both return the text field.
 */
package com.evrovan.safeline.framework.telephony.number;

public class NumberLabel extends BaseNumber {

	public String getName() {
		return name;
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public String getLabel() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}

	protected NumberLabel() {
		super(null);
	}

	private String name;
	private String detail;

	private String text;
}
