/*
 * Lets RowMapper-based queries turn each blacklist cursor row into a BlockEntry by delegating to
 * BlacklistTable.readEntry.
 */
package com.evrovan.safeline.framework.block;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;

 final class BlacklistCursorMapper implements RowMapper {
     @Override
     public Object map(Cursor cursor) {
         return BlacklistTable.readEntry(cursor);
     }

     BlacklistCursorMapper() {
     }
 }
