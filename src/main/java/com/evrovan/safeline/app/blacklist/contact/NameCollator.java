/*
 * Orders ContactItems by displayName with the default-locale collator, captured when each
 * NameCollator is built; ContactIndexAdapter sorts section contents with it.
 */
package com.evrovan.safeline.app.blacklist.contact;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

class NameCollator implements Comparator {
    RuleBasedCollator collator = (RuleBasedCollator)Collator.getInstance(Locale.getDefault());
    @Override
    public int compare(Object object1, Object object2) {
        return compareContacts((ContactItem)object1, (ContactItem)object2);
    }

    public int compareContacts(ContactItem item1, ContactItem item2) {
        return collator.compare(item1.displayName, item2.displayName);
    }
}
