/*
 * Holds a SQLiteDatabase, its schema version and a cache size for SqlHelper subclasses to read;
 * being abstract, it is used through subclasses.
 */
package com.evrovan.safeline.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbConfig
{
    private SQLiteDatabase database;
    private int version;
    private int cacheSize;

    public DbConfig(SQLiteDatabase db, int cache)
    {
        database = db;

        // With a null database, version keeps its default 0.
        if(db != null) {
            version = db.getVersion();
        }

        cacheSize = cache;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public int getVersion() {
        return version;
    }

    public int getCacheSize() {
        return cacheSize;
    }
}
