/*
 * Lets RowMapper-based queries build a BlockEntry from each whitelist cursor row by calling
 * WhitelistTable.readEntry.
 */
package com.evrovan.safeline.framework.block;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;

 final class WhitelistCursorMapper implements RowMapper {
     @Override
     public Object map(Cursor cursor) {
         return WhitelistTable.readEntry(cursor);
     }

     WhitelistCursorMapper() {
     }
 }
