/*
 * Plain mutable holder for one contact row: number, display name, selection flag, avatar bitmap
 * and call info.
 */
package com.evrovan.safeline.app.widget;

import android.graphics.Bitmap;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class ContactItem {
    public String number;
    public String name;

    public boolean selected;
    public Bitmap avatar;
    public PhoneNumber callInfo;
}
