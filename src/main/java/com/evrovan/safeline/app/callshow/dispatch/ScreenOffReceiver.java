/*
 * Receiver that CallShowListener registers for screen-off in setDisplayName and removes in
 * setLabel or setNumber; it holds that listener, but onReceive is empty.
 */
package com.evrovan.safeline.app.callshow.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 熄屏广播接收器，收到广播时不做处理。
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final CallShowListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    ScreenOffReceiver(CallShowListener callShowListener) {
        listener = callShowListener;
    }
}
