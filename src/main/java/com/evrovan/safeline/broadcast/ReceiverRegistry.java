/*
 * Abstracts registering, unregistering and sending broadcast intents so callers do not depend on
 * one delivery mechanism; send returns a boolean result.
 */
package com.evrovan.safeline.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface ReceiverRegistry {

	void register(BroadcastReceiver receiver, IntentFilter filter);

	void unregister(BroadcastReceiver receiver);

	boolean send(Intent intent);
}
