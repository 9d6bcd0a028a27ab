/*
 * Pairs a phone number with a CallStats entry. It keeps the inherited empty label and text and the
 * source code of 1.
 */
package com.evrovan.safeline.framework.telephony.number;

import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.query.CallStats;

public class EntryNumber extends BaseNumber {

	public CallStats getEntry() {
		return entry;
	}

	public EntryNumber(PhoneNumber phoneNumber, CallStats entry) {
		super(phoneNumber);
		this.entry = entry;
	}

	private CallStats entry;
}
