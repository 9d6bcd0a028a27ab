/*
 * Converts the cursor's current row into one object; RowListCollector drops null results.
 */
package com.evrovan.safeline.database;

import android.database.Cursor;

public interface RowMapper
{
    public Object map(Cursor cursor);
}
