/*
 * Receives the bitmap loaded for a number entry; the bitmap may be null.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.graphics.Bitmap;

import com.evrovan.safeline.framework.telephony.number.NumberSource;

public interface AvatarCallback {
    void onAvatarLoaded(NumberSource entry, Bitmap bitmap);
}
