/*
 * Lookup contract shared by ContactManager and its ContactCache: number to contact info or name,
 * and contact id or name to photo.
 */
package com.evrovan.safeline.framework.telephony;

import android.graphics.Bitmap;

import com.evrovan.safeline.framework.telephony.region.ContactInfo;

public interface ContactSource {
    ContactInfo getContactInfo(PhoneNumber phoneNumber);

    String getDisplayName(PhoneNumber phoneNumber);

    Bitmap getPhotoById(int contactId);

    Bitmap getPhotoByName(String name);

    boolean hasName(PhoneNumber phoneNumber);
}
