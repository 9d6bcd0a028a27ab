/*
 * Routes the five broadcast actions registered by CallBlockerFragment to the fragment's refresh
 * method for the matching row. Unknown actions fall to the default case and are ignored.
 */
package com.evrovan.safeline.app.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReminderReceiver extends BroadcastReceiver {
    final CallBlockerFragment fragment;

    ReminderReceiver(CallBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a String needs a non-null action; the filter the fragment registers only
        // delivers the five named actions.
        switch (intent.getAction()) {
            case "block_reminder_broadcast":
                fragment.refreshNotification();
                break;
            case "block_rules_change_bd":
                fragment.refreshBlockRules();
                break;
            case "black_modify_bc":
                fragment.refreshBlacklist();
                break;
            case "white_modify_bc":
                fragment.refreshWhitelist();
                break;
            case "block_number_refresh":
                fragment.onBlockedCallsUpdated();
                break;
            default:
                break;
        }
    }
}
