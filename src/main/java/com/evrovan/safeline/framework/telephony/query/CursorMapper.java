/*
 * Turns one cached row into a NumberRecord for the phone number given at construction, decoding
 * the stored payload through the owning NumberDao.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.NumberRecord;

/**
 * 将本地缓存的查询结果转换为NumberRecord
 */
class CursorMapper implements RowMapper {
	
	final NumberDao dao;
	private PhoneNumber phone;
        
    public CursorMapper(NumberDao numberDao,PhoneNumber phone) {
        super();
        this.dao = numberDao;
        this.phone = phone;
    }

    @Override
    public Object map(Cursor cursor) {
    	// Columns are looked up by name, and a missing one throws IllegalArgumentException. The
    	// flag column becomes the record's position and the type column becomes its count.
    	int position = cursor.getInt(cursor.getColumnIndexOrThrow("flag"));
    	int count = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
    	String payload = cursor.getString(cursor.getColumnIndexOrThrow("json_str"));
        
        NumberRecord resultRecord = new NumberRecord(this.phone);
        resultRecord.setPosition(position);
        resultRecord.setCount(count);
        // decodeValue returns an empty string when the payload cannot be decoded, so a bad row
        // still maps to a record.
        resultRecord.setTag(this.dao.decodeValue(payload));
        return resultRecord;
    }

}
