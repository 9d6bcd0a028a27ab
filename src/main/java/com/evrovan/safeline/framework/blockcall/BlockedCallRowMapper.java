package com.evrovan.safeline.framework.blockcall;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;

/**
 * Builds a BlockedCall from one row of a SELECT * on blocked_call.
 */
class BlockedCallRowMapper implements RowMapper {

	 final BlockedCallTable table;

	    BlockedCallRowMapper(BlockedCallTable blockedcalltable)
	    {
	        table = blockedcalltable;
	    }

	    @Override
	    public Object map(Cursor cursor)
	    {
	        BlockedCall blockedcall = new BlockedCall();
	        // getColumnIndexOrThrow throws if the query did not select this column, so queries
	        // using this mapper must include all five.
	        blockedcall.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
	        blockedcall.phoneName = cursor.getString(cursor.getColumnIndexOrThrow("phone_name"));
	        blockedcall.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
	        blockedcall.newFlag = cursor.getInt(cursor.getColumnIndexOrThrow("new_flag"));
	        blockedcall.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));

	        // Columns not read above keep their Java defaults on the returned object.
	        return blockedcall;
	    }
}
