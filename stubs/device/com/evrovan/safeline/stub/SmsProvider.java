// Stand-in for the device's SMS inbox (authority sms).
package com.evrovan.safeline.stub;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class SmsProvider extends TableProvider {

    public static final Uri INBOX = Uri.parse("content://sms/inbox");

    @Override
    protected String schema() {
        // Only four columns, unlike the device's `sms` table, which also has `type`, `read`,
        // `thread_id` and more.
        return "CREATE TABLE sms(_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER)";
    }

    @Override
    protected String table() {
        return "sms";
    }

    @Override
    protected Uri notifyUri() {
        return INBOX;
    }

    /** A message arrives in the inbox. */
    public static void receive(ContentResolver resolver, String address, String body) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        resolver.insert(INBOX, values);
    }
}
