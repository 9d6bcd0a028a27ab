/*
 * Blocks national numbers that start with a "regex" rule's number, treated as a literal prefix.
 * Rules are kept in a list, since many prefixes may apply. Named contacts and empty numbers never
 * match.
 */
package com.evrovan.safeline.framework.block;

import android.text.TextUtils;

import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.Iterator;

public class PrefixMatcher extends RuleMatcher {
    private ContactSource contactSource;
    private ArrayList entries = new ArrayList();

    public PrefixMatcher(ContactSource contactSource) {
        this.contactSource = contactSource;
    }

    @Override
    public void addEntry(BlockEntry blockEntry) {
        // The prefix is recomputed each time the entry is loaded, and stays on the shared
        // BlockEntry object that encodeEntry later reads.
        blockEntry.prefix = normalize(blockEntry.number);
        this.entries.add(blockEntry);
    }

    @Override
    public void clear() {
        this.entries.clear();
    }

    private String normalize(String number) {
        // Returns the number unchanged, so the prefix equals the stored number.
        return number;
    }

    @Override
    public boolean matches(PhoneNumber phoneNumber, int callType) {
        String nationalNumber = phoneNumber.getNationalNumber();
        boolean matched = false;
        if (!TextUtils.isEmpty(nationalNumber)) {
            if (!this.contactSource.hasName(phoneNumber)) {
                Iterator it = this.entries.iterator();

                // The loop returns false once the list runs out, and breaks to return true on the
                // first entry that fits. For example, the prefix "140" with callType 3 matches
                // "1401234567".
                do {
                    if (!it.hasNext()) return false;

                    BlockEntry blockEntry = (BlockEntry) it.next();
                    if (!TextUtils.isEmpty(blockEntry.prefix) && !TextUtils.isEmpty(nationalNumber)) {
                        if (nationalNumber.startsWith(blockEntry.prefix) && (blockEntry.callType == 3 || blockEntry.callType == callType)) {
                            matched = true;
                            break;
                        }
                    }
                } while (!matched);

                return true;
            }
        }
        return false;
    }
}
