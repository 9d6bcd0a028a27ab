/*
 * Opens or creates a private sledog.db, hands it to DbConfig, then sets the SQLite user version to
 * the inherited getCacheSize value unless getDatabase returns null.
 */
package com.evrovan.safeline.app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evrovan.safeline.database.DbConfig;

public final class SledogDatabase extends DbConfig {

    public SledogDatabase(Context context, int defaultVersionCode) {
        super(context.openOrCreateDatabase("sledog.db", Context.MODE_PRIVATE, null), defaultVersionCode);
        updateVersion();
    }

    private void updateVersion() {
        SQLiteDatabase database = getDatabase();
        if (database != null)
            database.setVersion(getCacheSize());
    }
}
