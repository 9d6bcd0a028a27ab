/*
 * Loads an avatar for one number entry on the manager's scheduler, where
 * NumberQueryManager.saveNumber submits it. For a NumberLabel with a non-empty name, the name is
 * handed to NumberQueryManager.loadAvatar, which fetches the image and caches it on disk.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrovan.safeline.framework.telephony.number.NumberLabel;
import com.evrovan.safeline.framework.telephony.number.NumberSource;

class AvatarLoadTask implements Runnable {

    final NumberQueryManager manager;

    final NumberSource source;

    final AvatarCallback callback;

    AvatarLoadTask(NumberQueryManager manager, NumberSource source, AvatarCallback callback) {
        this.manager = manager;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        String name;
        String number;
        Bitmap bitmap = null;
        if (this.source instanceof NumberLabel) {
            NumberLabel lookup = (NumberLabel) source;
            name = lookup.getName();
            number = lookup.getDetail();
            if (!TextUtils.isEmpty(name)) {
                bitmap = this.manager.loadAvatar(name);
            } else if (!TextUtils.isEmpty(number)) {
            }
        }
        // Reached for every source, so the callback always fires, with a null bitmap for other
        // source types, empty names or failed loads.
        callback.onAvatarLoaded(source, bitmap);
    }
}
