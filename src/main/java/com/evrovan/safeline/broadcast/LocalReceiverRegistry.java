/*
 * Implements ReceiverRegistry by passing register, unregister and send straight to the app-local
 * LocalBroadcastManager, which is fetched once from the given context when the object is built.
 */
package com.evrovan.safeline.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class LocalReceiverRegistry implements ReceiverRegistry {
	private LocalBroadcastManager manager;

	public LocalReceiverRegistry(Context context) {
		manager = LocalBroadcastManager.getInstance(context);
	}

	@Override
	public void register(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}

	@Override
	public void unregister(BroadcastReceiver receiver) {
		manager.unregisterReceiver(receiver);
	}

	@Override
	public boolean send(Intent intent) {
		// Returns true when at least one registered receiver's filter matched the intent.
		return manager.sendBroadcast(intent);
	}
}
