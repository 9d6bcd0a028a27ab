/*
 * Receiver for connectivity broadcasts that asks the NetworkSession service for an update, the
 * same request the application makes once at the end of startup.
 */
package com.evrovan.safeline.app.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.network.NetworkSession;

/**
 * Tells the network listeners of each connectivity change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppContextHolder.getAppContext().getService(NetworkSession.class).requestUpdate(false);
    }
}
