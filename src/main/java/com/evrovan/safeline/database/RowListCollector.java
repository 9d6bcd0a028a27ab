/*
 * RowHandler that maps each row with the passed RowMapper and adds non-null results to the passed
 * list; it never stops iteration.
 */
package com.evrovan.safeline.database;

import android.database.Cursor;

import java.util.List;

final class RowListCollector implements RowHandler {
    public boolean handle(Cursor cursor, Object mapperObj, Object listObj) {
        Object row = ((RowMapper)mapperObj).map(cursor);
        if(row != null) {
            ((List)listObj).add(row);
        }

        return false;
    }
}
