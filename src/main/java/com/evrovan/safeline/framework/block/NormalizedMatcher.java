/*
 * Matches a caller by region code against "region" rules. The base class stores those rules under
 * the national form of their number, so a match needs that form to equal the caller's region code
 * exactly.
 */
package com.evrovan.safeline.framework.block;

import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class NormalizedMatcher extends RuleMatcher {
    private ContactSource contactSource;

    public NormalizedMatcher(ContactSource contactSource) {
        this.contactSource = contactSource;
    }

    @Override
    public boolean matches(PhoneNumber phoneNumber, int callType) {
        BlockEntry entry = (BlockEntry) this.entriesByKey.get(phoneNumber.getRegionCode());
        boolean result = false;
        // A caller with a contact name is never matched here; callType 3 accepts any call type.
        if (entry != null && !this.contactSource.hasName(phoneNumber)) {
            if (entry.callType == 3) {
                result = true;
            } else if (entry.callType == callType) {
                result = true;
            }
        }
        return result;
    }
}
