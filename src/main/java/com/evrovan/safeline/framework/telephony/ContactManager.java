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

/**
 * Each lookup takes this object's lock and calls ensureInitialized before touching the cache.
 */
public class ContactManager extends LazyInitializer implements ContactSource {
    private ContactCache cache = new ContactCache(this);
    Context context;
    /**
     * Region is read once at construction, with "CN" passed to getRegion as the default.
     */
    private String region = AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");

    public ContactManager(Context context) {
        this.context = context;
        // Registered with notifyForDescendants true, so changes under any contact URI count;
        // notifications are throttled to one per 200 ms.
        registerObserver(context);
    }

    @Override
    public void start() {
        // Fresh collections each start, so a restart after stop never sees stale entries.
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
        String str = null;
        synchronized (this) {
            if (ensureInitialized()) {
                str = this.cache.getDisplayName(phoneNumber);
            }
        }
        return str;
    }

    @Override
    public boolean hasName(PhoneNumber phoneNumber) {
        return !TextUtils.isEmpty(getDisplayName(phoneNumber));
    }

    private void registerObserver(Context context) {
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, new ContactsObserver(this, 200));
    }

    /**
     * Each number is keyed by its national form, else local, else raw; a number giving none is
     * skipped.
     */
    private void fillContacts(HashMap hashMap, ArrayList arrayList) {
        Cursor queryAllPhones = queryAllPhones(this.context);
        if (queryAllPhones != null) {
            ContactInfo contactInfo = null;
            try {
                // Rows are sorted by contact id, so consecutive numbers of one contact share a ContactInfo.
                while (queryAllPhones.moveToNext()) {
                    String string = queryAllPhones.getString(0);
                    String string2 = queryAllPhones.getString(1);
                    int i = queryAllPhones.getInt(2);
                    if (!TextUtils.isEmpty(string)) {
                        PhoneNumber phoneNumber = new PhoneNumber(string, this.region);
                        String nationalNumber = phoneNumber.getNationalNumber();
                        if (TextUtils.isEmpty(nationalNumber)) {
                            nationalNumber = phoneNumber.getLocalNumber();
                        }
                        if (TextUtils.isEmpty(nationalNumber)) {
                            nationalNumber = phoneNumber.getRawNumber();
                        }
                        if (!TextUtils.isEmpty(nationalNumber)) {
                            // A change of contact id starts a new ContactInfo; the same id reuses
                            // the previous one and appends the number.
                            ContactInfo contactInfo2 = (contactInfo == null || contactInfo.getContactId() != i) ? new ContactInfo(i, string2, 0, nationalNumber) : contactInfo;
                            if (contactInfo != contactInfo2) {
                                arrayList.add(contactInfo2);
                            } else {
                                contactInfo2.addNumber(nationalNumber);
                            }
                            if (!TextUtils.isEmpty(nationalNumber)) {
                                // A number shared by two contacts maps to whichever row comes
                                // last.
                                hashMap.put(nationalNumber, contactInfo2);
                            }
                            contactInfo = contactInfo2;
                        }
                    }
                }
            } finally {
                if (queryAllPhones != null && !queryAllPhones.isClosed()) {
                    queryAllPhones.close();
                }
            }
        }
    }

    static Cursor queryByName(Context context, String str) {
        try {
            // Exact display_name match. Returns null on a provider error, so callers must check
            // for null.
            return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"contact_id", "photo_id"}, String.format("%s=?", new Object[]{"display_name"}), new String[]{str}, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cursor queryAllPhones(Context context) {
        try {
            // Column order data1, display_name, contact_id matches getString(0), getString(1) and
            // getInt(2) in fillContacts.
            return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name", "contact_id"}, null, null, "contact_id asc");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Bitmap getPhotoByName(String str) {
        Bitmap bitmap = null;
        synchronized (this) {
            if (ensureInitialized()) {
                bitmap = this.cache.getPhotoByName(str);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap getPhotoById(int i) {
        Bitmap bitmap = null;
        synchronized (this) {
            if (ensureInitialized()) {
                bitmap = this.cache.getPhotoById(i);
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
