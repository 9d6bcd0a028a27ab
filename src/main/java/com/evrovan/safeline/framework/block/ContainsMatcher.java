/*
 * Blocks callers whose region code appears as a substring of a rule's content text. It ignores
 * callers that have a contact name, and it applies the same callType rule as the other matchers.
 * Entries are kept in a list instead of the base map, so several rules can share one number.
 */
package com.evrovan.safeline.framework.block;

import android.text.TextUtils;

import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.Iterator;

public class ContainsMatcher extends RuleMatcher {
    private ContactSource contactSource;
    ArrayList entries;

    public ContainsMatcher(ContactSource contactSource) {
        this.entries = new ArrayList();
        this.contactSource = contactSource;
    }

    @Override
    public void addEntry(BlockEntry blockEntry) {
        this.entries.add(blockEntry);
    }

    @Override
    public void clear() {
        this.entries.clear();
    }

    @Override
    public boolean matches(PhoneNumber phoneNumber, int callType) {
        String regionCode = phoneNumber.getRegionCode();
        boolean result = false;
        if (!TextUtils.isEmpty(regionCode)) {
            if (!this.entries.isEmpty()) {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    BlockEntry blockEntry = (BlockEntry) it.next();
                    if (!TextUtils.isEmpty(blockEntry.content)) {
                        // For example, content "0755,0756" contains the region code "0755", so the
                        // rule matches when the call type fits and the caller is not a named
                        // contact.
                        result = blockEntry.content.contains(regionCode) && (blockEntry.callType == 3 || blockEntry.callType == callType) && !this.contactSource.hasName(phoneNumber) ? true : result;
                    }
                }
            }
        }
        return result;
    }
}
