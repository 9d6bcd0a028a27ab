/*
 * Runs contact searches on the query thread's looper. Each message carries a keyword and a set of
 * selected contact ids. The phone data table is searched by number or display name, rows are
 * merged into one ContactItem per contact, and the list is handed to the owner's notifyResult. The
 * selected ids are stored on the owning ContactQueryThread, and buildContacts reads them there to
 * preset each item's selected flag, so they must be set before the build.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class ContactQueryCallback implements Handler.Callback {
    final ContactQueryThread owner;

    ContactQueryCallback(ContactQueryThread owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be a Pair of a keyword String and a HashSet of contact ids; a null obj is
        // ignored. Any exception, such as a bad cast or a failed query, is printed and swallowed,
        // and the message is still reported as handled.
        try {
            Pair pair = (Pair)msg.obj;
            if(pair != null) {
                String keyword = (String)pair.first;
                owner.selectedIds = (HashSet)pair.second;

                Cursor cursor = queryPhones(keyword);

                owner.notifyResult(keyword, buildContacts(cursor));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public Cursor queryPhones(String key) {
        // The % wildcards let the key match anywhere in either column, and any % or _ inside the
        // key also acts as a LIKE wildcard. A null or empty key leaves the pattern empty, which
        // LIKE matches only against empty values.
        StringBuffer searchText = new StringBuffer();

        if(key != null && key.length() > 0) {
            searchText.append("%");
            searchText.append(key);
            searchText.append("%");
        }

        String selection = String.format("%s LIKE ? OR %s LIKE ?", "data1", "display_name");
        // The projection order fixes the indices buildContacts reads: 1 is the number (data1), 2
        // the display name and 3 the contact id. No sort order is requested.
        return owner.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone._ID, "data1", "display_name", ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                selection, new String[] {searchText.toString(), searchText.toString()},
                null);
    }

    public ArrayList buildContacts(Cursor cursor) {
        ArrayList contacts = new ArrayList();
        // Maps each contact id to its ContactItem, so later rows for the same contact only add
        // numbers.
        HashMap matchIds = new HashMap();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PhoneNumber number = new PhoneNumber(cursor.getString(1), owner.defaultRegion);
                    String displayName = cursor.getString(2);
                    String contactId = cursor.getString(3);

                    String country = number.getCountryName();
                    String region = number.getRegionName();
                    // A region equal to the country is dropped so the sort key doesn't repeat it.
                    if (region != null && region.equals(country))
                        region = "";

                    // Example: region "R" and country "C" give "R C", while a region equal to "C"
                    // gives just "C".
                    String separator = "";
                    if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(region))
                        separator = " ";

                    String sortKey = String.format("%s%s%s", region, separator, country);

                    // A contact's first row sets its name, sort key and selection; later rows add
                    // only their national number, in cursor order.
                    ContactItem contact = (ContactItem) matchIds.get(contactId);
                    if (contact == null) {
                        ArrayList values = new ArrayList();
                        values.add(number.getNationalNumber());

                        contact = new ContactItem();
                        contact.displayName = displayName;
                        contact.contactId = contactId;
                        contact.sortKey = sortKey;
                        contact.phoneNumbers = values;

                        if (owner.selectedIds != null && owner.selectedIds.contains(contactId)) {
                            contact.selected = true;
                        } else {
                            contact.selected = false;
                        }

                        contacts.add(contact);
                        matchIds.put(contactId, contact);
                    } else {
                        contact.phoneNumbers.add(number.getNationalNumber());
                    }
                }
            }
        }
        finally {
            // Closed here even when reading a row throws, so the caller must not reuse the cursor.
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return contacts;
    }
}
