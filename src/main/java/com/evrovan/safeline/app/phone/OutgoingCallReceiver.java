/*
 * Broadcast receiver that copies the dialled-number extra into the CallState singleton, where
 * CallStateListener reads it when an outgoing call goes off-hook.
 */
package com.evrovan.safeline.app.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.safeline.framework.telephony.CallState;

/**
 * Keeps the dialled number, which the call-state events of an outgoing call do not carry.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CallState.getInstance().setOutCallNumber(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
    }
}
