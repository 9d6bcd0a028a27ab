/*
 * Maps the cursor's current row to its first column read as an Integer, for SqlHelper's integer
 * queries.
 */
package com.evrovan.safeline.database;

import android.database.Cursor;

class IntRowMapper implements RowMapper {
    final SqlHelper owner;

    IntRowMapper(SqlHelper helper) {
        this.owner = helper;
    }

    public Object map(Cursor cursor) {
        return Integer.valueOf(cursor.getInt(0));
    }
}
