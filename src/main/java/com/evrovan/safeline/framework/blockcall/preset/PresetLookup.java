/*
 * Gives the preset label for a phone number.
 */
package com.evrovan.safeline.framework.blockcall.preset;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public interface PresetLookup {

	 String lookupLabel(PhoneNumber phoneNumber);
}
