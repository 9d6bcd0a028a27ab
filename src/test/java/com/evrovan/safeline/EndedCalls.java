/*
 * Shadows TelecomManager.endCall under Robolectric, adding one to the static count and reporting
 * success without ending any call.
 */
package com.evrovan.safeline;

import android.telecom.TelecomManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/**
 * Robolectric's TelecomManager, counting the calls that the app ends.
 */
@Implements(TelecomManager.class)
public class EndedCalls extends ShadowTelecomManager {

    static int count;

    @Implementation
    @Override
    public boolean endCall() {
        count++;
        return true;
    }
}
