/*
 * Provides contact names, ContactInfo and photos for phone numbers from an index held in a shared
 * ContactCache. start reads every phone row from the contacts provider into that cache and stop
 * drops the data; both override LazyInitializer. Each public lookup runs under this object's lock
 * and delegates to the cache only when ensureInitialized returns true. A ContactsObserver
 * registered in the constructor calls reset on this manager, at most once per 200 ms of change
 * notifications.
 */
package com.evrovan.safeline.framework.telephony;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.task.LazyInitializer;
import com.evrovan.safeline.framework.telephony.region.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactManager extends LazyInitializer implements ContactSource {
    private ContactCache cache = new ContactCache(this);
    Context context;
    /**
     * Read once per instance from the app's meta data and passed as the default region to every
     * PhoneNumber parsed in fillContacts.
     */
    private String region = AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");

    public ContactManager(Context context) {
        this.context = context;
        registerObserver(context);
    }

    @Override
    public void start() {
        // New collections are created on each start, so entries from an earlier fill never mix
        // with the new one.
        this.cache.byNumber = new HashMap();
        this.cache.contacts = new ArrayList();
        fillContacts(this.cache.byNumber, this.cache.contacts);
    }

    @Override
    public void stop() {
        this.cache.byNumber = null;
        this.cache.contacts = null;
    }

    @Override
    public String getDisplayName(PhoneNumber phoneNumber) {
        String name = null;
        // Returns null, not an empty string, when initialization does not succeed, which hasName
        // still treats as no name.
        synchronized (this) {
            if (ensureInitialized()) {
                name = this.cache.getDisplayName(phoneNumber);
            }
        }
        return name;
    }

    @Override
    public boolean hasName(PhoneNumber phoneNumber) {
        return !TextUtils.isEmpty(getDisplayName(phoneNumber));
    }

    private void registerObserver(Context context) {
        // The 200 passed here is the observer's minimum interval in milliseconds between handled
        // change notifications.
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, new ContactsObserver(this, 200));
    }

    private void fillContacts(HashMap byNumber, ArrayList contacts) {
        Cursor cursor = queryAllPhones(this.context);
        if (cursor != null) {
            ContactInfo previous = null;
            try {
                // Rows are sorted by contact id, so consecutive numbers of one contact share a ContactInfo.
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    String name = cursor.getString(1);
                    int contactId = cursor.getInt(2);
                    if (!TextUtils.isEmpty(number)) {
                        // Each number's map key is its national form without spaces, falling back
                        // to the local form and then the raw string, so differently spelled inputs
                        // that format to the same national string share one key.
                        PhoneNumber phoneNumber = new PhoneNumber(number, this.region);
                        String nationalNumber = phoneNumber.getNationalNumber();
                        if (TextUtils.isEmpty(nationalNumber)) {
                            nationalNumber = phoneNumber.getLocalNumber();
                        }
                        if (TextUtils.isEmpty(nationalNumber)) {
                            nationalNumber = phoneNumber.getRawNumber();
                        }
                        if (!TextUtils.isEmpty(nationalNumber)) {
                            // A new ContactInfo starts whenever the contact id changes; e.g. rows
                            // (7, A), (7, B), (9, C) give two entries in contacts, with A and B
                            // both keyed to contact 7's info and C to contact 9's.
                            ContactInfo contactInfo = (previous == null || previous.getContactId() != contactId) ? new ContactInfo(contactId, name, 0, nationalNumber) : previous;
                            if (previous != contactInfo) {
                                contacts.add(contactInfo);
                            } else {
                                contactInfo.addNumber(nationalNumber);
                            }
                            if (!TextUtils.isEmpty(nationalNumber)) {
                                // If two contacts have the same number key, the later row
                                // overwrites the earlier one in the map, though both remain in
                                // contacts.
                                byNumber.put(nationalNumber, contactInfo);
                            }
                            previous = contactInfo;
                        }
                    }
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    static Cursor queryByName(Context context, String name) {
        try {
            // Matches display_name exactly through a bound selection argument; any provider
            // exception is logged and turned into a null cursor, which callers check for.
            return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"contact_id", "photo_id"}, String.format("%s=?", new Object[]{"display_name"}), new String[]{name}, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cursor queryAllPhones(Context context) {
        try {
            // Sorting by contact_id ascending is what lets fillContacts group rows of one contact;
            // the column order number, name, id fixes the cursor indexes it reads.
            return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name", "contact_id"}, null, null, "contact_id asc");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Bitmap getPhotoByName(String name) {
        Bitmap bitmap = null;
        synchronized (this) {
            if (ensureInitialized()) {
                bitmap = this.cache.getPhotoByName(name);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap getPhotoById(int contactId) {
        Bitmap bitmap = null;
        synchronized (this) {
            if (ensureInitialized()) {
                bitmap = this.cache.getPhotoById(contactId);
            }
        }
        return bitmap;
    }

    @Override
    public ContactInfo getContactInfo(PhoneNumber phoneNumber) {
        ContactInfo contactInfo = null;
        synchronized (this) {
            if (ensureInitialized()) {
                contactInfo = this.cache.getContactInfo(phoneNumber);
            }
        }
        return contactInfo;
    }
}
