/*
 * Base for the four rule matchers. It gives them a map from national number to entry and a default
 * add and clear that ContainsMatcher and PrefixMatcher replace with list storage.
 */
package com.evrovan.safeline.framework.block;

import android.text.TextUtils;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.HashMap;
import java.util.Map;

public abstract class RuleMatcher {
    /**
     * Holds one entry per national number; a later entry with the same national form replaces the
     * earlier one.
     */
    protected final Map entriesByKey = new HashMap();

    public abstract boolean matches(PhoneNumber phoneNumber, int callType);

    public void addEntry(BlockEntry blockEntry) {
        // An entry whose number has no national form is silently dropped.
        String nationalNumber = new PhoneNumber(blockEntry.number).getNationalNumber();
        if (!TextUtils.isEmpty(nationalNumber)) {
            this.entriesByKey.put(nationalNumber, blockEntry);
        }
    }

    public void clear() {
        this.entriesByKey.clear();
    }
}
