/*
 * Receiver the fragment registers for "mark_changed": it empties the adapter's info cache and
 * refreshes the list, so marked numbers are looked up again.
 */
package com.evrovan.safeline.app.callrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MarkChangedReceiver extends BroadcastReceiver{
	final CallRecordFragment fragment;
	MarkChangedReceiver(CallRecordFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("mark_changed")){
			fragment.adapter.clearCache();
			fragment.refreshList();
		}
	}
	
}
