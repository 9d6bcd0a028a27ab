/*
 * Turns one blocked_call cursor row into a BlockedCall by reading five columns by name.
 */
package com.evrovan.safeline.framework.blockcall;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;

class BlockedCallRowMapper implements RowMapper {

	 final BlockedCallTable table;

	    BlockedCallRowMapper(BlockedCallTable table)
	    {
	        this.table = table;
	    }

	    @Override
	    public Object map(Cursor cursor)
	    {
	        // ring_time and region_code are not read, and flagged keeps the false set by the
	        // BlockedCall constructor.
	        BlockedCall call = new BlockedCall();
	        // getColumnIndexOrThrow throws if a column is absent, so a query must select all five
	        // columns; SELECT * does.
	        call.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
	        call.phoneName = cursor.getString(cursor.getColumnIndexOrThrow("phone_name"));
	        call.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
	        call.newFlag = cursor.getInt(cursor.getColumnIndexOrThrow("new_flag"));
	        call.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));

	        return call;
	    }
}
