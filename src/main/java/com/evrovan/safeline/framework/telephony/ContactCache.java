/*
 * Answers contact lookups for ContactManager from an in-memory map keyed by phone number, and
 * reads contact photos straight from the contacts provider. The manager fills byNumber and
 * contacts in its start method and nulls them in stop, so number lookups depend on being called
 * between those two; photo lookups use only the manager's context.
 */
package com.evrovan.safeline.framework.telephony;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evrovan.safeline.base.util.FileUtil;
import com.evrovan.safeline.framework.telephony.region.ContactInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

class ContactCache implements ContactSource {
    /**
     * Maps a normalized number string to its ContactInfo; several keys can point to the same
     * ContactInfo when a contact has more than one number.
     */
    HashMap byNumber;
    ArrayList contacts;
    final ContactManager manager;

    ContactCache(ContactManager contactManager) {
        this.manager = contactManager;
    }

    @Override
    public String getDisplayName(PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        ContactInfo contactInfo = getContactInfo(phoneNumber);
        // A null number gives null, but an unknown number gives an empty string; hasName treats
        // both as no name.
        return contactInfo == null ? "" : contactInfo.getName();
    }

    @Override
    public boolean hasName(PhoneNumber phoneNumber) {
        return !TextUtils.isEmpty(getDisplayName(phoneNumber));
    }

    @Override
    public Bitmap getPhotoByName(String name) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(name)) {
            // The query returns contact_id then photo_id, which is why column 0 is read as the id
            // and column 1 is checked for a photo.
            Cursor cursor = ContactManager.queryByName(this.manager.context, name);
            // Only the first matching row is used, so when several contacts share the display name
            // the first one returned decides the photo.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    long contactId = cursor.getLong(0);
                    // A photo_id of zero or less means no photo, and the method returns null
                    // without opening a stream.
                    if (cursor.getLong(1) > 0) {
                        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        bitmap = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(this.manager.context.getContentResolver(), contactUri));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap getPhotoById(int contactId) {
        Bitmap bitmap = null;
        InputStream stream = openPhotoStream(contactId);
        if (stream != null) {
            bitmap = BitmapFactory.decodeStream(stream);
            FileUtil.closeQuietly(stream);
        }
        return bitmap;
    }

    @Override
    public ContactInfo getContactInfo(PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        // Try the national form first, then the local form, then the raw input.
        String nationalNumber = phoneNumber.getNationalNumber();
        if (!TextUtils.isEmpty(nationalNumber)) {
            // The key order matches how ContactManager chose each map key (national, then local,
            // then raw), so a number stored under any of those forms is found.
            ContactInfo contactInfo = (ContactInfo) this.byNumber.get(nationalNumber);
            if (contactInfo != null) {
                return contactInfo;
            }
        }
        String localNumber = phoneNumber.getLocalNumber();
        if (!TextUtils.isEmpty(localNumber)) {
            ContactInfo contactInfo = (ContactInfo) this.byNumber.get(localNumber);
            if (contactInfo != null) {
                return contactInfo;
            }
        }
        String rawNumber = phoneNumber.getRawNumber();
        if (!TextUtils.isEmpty(rawNumber)) {
            ContactInfo contactInfo = (ContactInfo) this.byNumber.get(rawNumber);
            if (contactInfo != null) {
                return contactInfo;
            }
        }
        return null;
    }

    public InputStream openPhotoStream(int contactId) {
        InputStream inputStream = null;
        // Non-positive ids skip the query and return null; otherwise the blob is read from the
        // contact's photo sub-path and copied into an in-memory stream, so closing the cursor does
        // not affect the returned stream.
        if (contactId > 0) {
            Cursor cursor = this.manager.context.getContentResolver().query(Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), "photo"), new String[]{"data15"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        byte[] blob = cursor.getBlob(0);
                        if (blob != null) {
                            inputStream = new ByteArrayInputStream(blob);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return inputStream;
    }
}
