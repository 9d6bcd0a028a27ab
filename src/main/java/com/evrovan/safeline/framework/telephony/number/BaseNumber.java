/*
 * Holds a PhoneNumber and supplies defaults that subclasses override: an empty label, an empty
 * string form and a source code of 1.
 */
package com.evrovan.safeline.framework.telephony.number;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class BaseNumber implements NumberSource {

	public PhoneNumber getHost() {
		return host;
	}

	public String getLabel() {
		return "";
	}

	@Override
	public String toString() {
		return "";
	}

	// 本地号码来源
	@Override
	public int getSource() {
		return 1;
	}

	public BaseNumber(PhoneNumber phoneNumber) {
		this.host = phoneNumber;
	}

	private PhoneNumber host;
	private boolean enabled = true;
}
