/*
 * Holds one contact row: contactId keys selectedContacts and contactGroups, and selected mirrors
 * membership in selectedContacts.
 */
package com.evrovan.safeline.app.blacklist.contact;

import java.util.ArrayList;

public class ContactItem {
    String displayName;
    String sortKey;
    String contactId;
    boolean selected;
    boolean disabled = false;
    ArrayList phoneNumbers;
}
