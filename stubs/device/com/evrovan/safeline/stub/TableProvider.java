// Stand-in for a device content provider that Robolectric lacks: it keeps its rows in an in-memory
// SQLite table and answers with the caller's selection and order, then notifies its content URI.
package com.evrovan.safeline.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class TableProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** The CREATE TABLE statement of the one table. */
    protected abstract String schema();

    protected abstract String table();

    /** The URI whose observers are told of each change. */
    protected abstract Uri notifyUri();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL(schema());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Unlike device providers, which route by URI, this stub ignores the URI and always reads
        // its one table.
        Cursor cursor = db.query(table(), projection, selection, args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), notifyUri());
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(), null, values);
        getContext().getContentResolver().notifyChange(notifyUri(), null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete(table(), selection, args);
        getContext().getContentResolver().notifyChange(notifyUri(), null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update(table(), values, selection, args);
        getContext().getContentResolver().notifyChange(notifyUri(), null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; device providers return a MIME type for their URIs.
        return null;
    }
}
