// Stand-in for the device's contacts (authority com.android.contacts): one row per phone number of
// a contact. A contact's photo is never found.
package com.evrovan.safeline.stub;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends TableProvider {

    @Override
    protected String schema() {
        return "CREATE TABLE phones(_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT,"
                + " photo_id INTEGER DEFAULT 0, data15 BLOB)";
    }

    @Override
    protected String table() {
        return "phones";
    }

    @Override
    protected Uri notifyUri() {
        return ContactsContract.Contacts.CONTENT_URI;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Every other URI reads these same phone rows, unlike the device, where `Contacts` and
        // `Phone` URIs return different columns.
        if (uri.getPath().endsWith("/photo")) {
            return super.query(uri, projection, "photo_id > 0 AND contact_id = ?",
                    new String[] { uri.getPathSegments().get(1) }, null);
        }
        return super.query(uri, projection, selection, args, sortOrder);
    }

    public static void addContact(ContentResolver resolver, int contactId, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("display_name", name);
        values.put("data1", number);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }
}
