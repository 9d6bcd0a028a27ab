package com.evrovan.safeline.database;

import android.database.Cursor;

/**
 * Builds one object per cursor row; RowListCollector drops null results.
 */
public abstract interface RowMapper
{
    public abstract Object map(Cursor cursor);
}
