/*
 * Matches exact numbers for "number" and "contact" rules using the base class map. Contacts are
 * not exempt here, unlike in the region and prefix matchers.
 */
package com.evrovan.safeline.framework.block;

import android.text.TextUtils;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class NumberMatcher extends RuleMatcher {
    @Override
    public boolean matches(PhoneNumber phoneNumber, int callType) {
        BlockEntry entry = findEntry(phoneNumber);
        boolean result = false;
        if (entry != null) {
            if (entry.callType == 3) {
                result = true;
            } else if (entry.callType == callType) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Tries the national number first. It falls back to the local number only when there is no hit
     * and the local form is non-empty and differs, so the same key is never looked up twice.
     */
    private BlockEntry findEntry(PhoneNumber phoneNumber) {
        BlockEntry blockEntry = null;
        String nationalNumber = phoneNumber.getNationalNumber();
        String localNumber = phoneNumber.getLocalNumber();
        if (!TextUtils.isEmpty(nationalNumber)) {
            blockEntry = (BlockEntry) this.entriesByKey.get(nationalNumber);
        }
        if (blockEntry == null && !TextUtils.isEmpty(localNumber) && !nationalNumber.equals(localNumber)) {
            blockEntry = (BlockEntry) this.entriesByKey.get(localNumber);
        }
        return blockEntry;
    }
}
