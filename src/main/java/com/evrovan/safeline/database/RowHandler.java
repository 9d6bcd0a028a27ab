/*
 * Per-row callback for SqlHelper.iterate; returning true stops iteration early.
 */
package com.evrovan.safeline.database;

import android.database.Cursor;

public interface RowHandler
{
    public boolean handle(Cursor cursor, Object param1, Object param2);
}
