/*
 * Caches number lookup results in the SQLite table cn_table_2, keyed by the encoded phone number.
 * Writes go through saveRecord, which looks the number up and then inserts or updates. Reads go
 * through queryRecord, whose rows are built by CursorMapper calling back into decodeValue. Each
 * record is stored under its national number and also under its local number when that is
 * non-empty and different, so either form finds it. Keys are encoded with ByteEncoder, and tags
 * with PayloadCodec followed by Base64.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.text.TextUtils;
import android.util.Base64;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.SqlHelper;
import com.evrovan.safeline.base.util.crypto.ByteEncoder;
import com.evrovan.safeline.framework.network.PayloadCodec;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.NumberRecord;

class NumberDao extends SqlHelper {
	
    /**
     * Builds the table statement once. The number and json_str columns hold encoded text, and flag
     * and type hold the record's position and count.
     */
    private static final String CREATE_TABLE_SQL = String.format(
        "CREATE TABLE IF NOT EXISTS %s ( %s TEXT, %s TEXT, %s INTEGER, %s TEXT)", new Object[] {
    		"cn_table_2", "number", "flag", "type", "json_str" });
    private PayloadCodec codec = new PayloadCodec();

    public NumberDao(DbConfig dbConfig){
    	super(dbConfig);
        // Makes sure the table exists before any query or write.
        createTable();
    }

    public void createTable() {
        execute(CREATE_TABLE_SQL);
    }

    private void insertRecord(NumberRecord numberRecord) {
        String nationalNumber = numberRecord.getHost().getNationalNumber();
        String localNumber = numberRecord.getHost().getLocalNumber();
            
        String insertSql = String.format(
            "INSERT INTO %s (%s, %s, %s, %s) VALUES ( ?, ?, ?, ?)",
            new Object[] { "cn_table_2", "number", "flag", "type", "json_str" });
        // A null tag throws here; when called through saveRecord, the exception is swallowed and
        // nothing is written.
        String jsonString =  encodePayload(numberRecord.getTag());//编码后的tag字符串
        if(!TextUtils.isEmpty(jsonString)){
        	 // encodeKey yields an empty string on failure, and that skips the write entirely.
        	 String encodedNumber = this.encodeKey(nationalNumber);
        	 if(!TextUtils.isEmpty(encodedNumber)){
                 executeWithArgs(insertSql, new Object[]{encodedNumber, Integer.valueOf(numberRecord.getPosition()), Integer.valueOf(numberRecord.getCount()), jsonString});
                 // A second row is written only for a non-empty local number that differs from the
                 // national one.
                 if (("".equals(localNumber)) || (localNumber.equals(nationalNumber))) {
                	 return ;
                 }
                 encodedNumber = this.encodeKey(localNumber);
                 if(!TextUtils.isEmpty(encodedNumber)){
                     executeWithArgs(insertSql, new Object[]{encodedNumber, Integer.valueOf(numberRecord.getPosition()), Integer.valueOf(numberRecord.getCount()), jsonString});
                 }

        	 }
        }
    }
    
    
    private String encodePayload(String tag){
        // The tag's UTF-8 bytes go through PayloadCodec and then Base64 with NO_WRAP, which is the
        // form decodeValue reverses.
        return Base64.encodeToString(codec.encode(tag.getBytes(java.nio.charset.StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private String encodeKey(String input) {
    	// Any failure, including a null input, returns an empty string, which callers treat as no
    	// key.
    	String encodedString = "";
    	try {
    		encodedString = ByteEncoder.encode(input.getBytes("utf-8"));
    	} catch (Exception ex) {
    	}
        return encodedString;
    }

    final String decodeValue(String value) {
    	// Reverses encodePayload. Any decode failure returns an empty string rather than throwing.
    	String decodedString = "";
    	try {
    		decodedString = new String(codec.decode(Base64.decode(value.getBytes("utf-8"), Base64.NO_WRAP)), "utf-8");
    	} catch (Exception ex) {
    	}
        return decodedString;
    }

    private void updateRecord(NumberRecord numberRecord) {
        String localNumber;
        String nationalNumber = numberRecord.getHost().getNationalNumber();
        localNumber = numberRecord.getHost().getLocalNumber();
        String encodedPayload = encodePayload(numberRecord.getTag());
        
        if(!TextUtils.isEmpty(encodedPayload)){
        	String encodedNationalNumber = encodeKey(nationalNumber);
        	if(!TextUtils.isEmpty(encodedNationalNumber)){
                String updateSql = String.format(
                    		"UPDATE %s SET  %s=?, %s=?, %s=? where %s=?", new Object[] {
                                "cn_table_2", "flag", "type", "json_str", "number" });
                    
                // Only rows whose key matches are updated; if the number has no row under this
                // key, nothing changes.
                executeWithArgs(updateSql, new Object[] {Integer.valueOf(numberRecord.getPosition()), Integer.valueOf(numberRecord.getCount()), encodedPayload, encodedNationalNumber});
                if (("".equals(localNumber)) || (localNumber.equals(nationalNumber))) {
                	return;
                }
                
                String encodedLocalNumber = this.encodeKey(localNumber);
                if(!TextUtils.isEmpty(encodedLocalNumber)){
                	executeWithArgs(updateSql, new Object[] {Integer.valueOf(numberRecord.getPosition()), Integer.valueOf(numberRecord.getCount()), encodedPayload, encodedLocalNumber});
                }
        	}
        }
        
    }

    public NumberRecord queryRecord(PhoneNumber phoneNumber) {
    	// A null number returns null without touching the database.
    	if(phoneNumber == null){
    		return null;
    	}
    	NumberRecord result = null;
        //1 query by national
        String nationalNumber = phoneNumber.getNationalNumber();
        String encodedNationalNumber = encodeKey(nationalNumber);
        if (TextUtils.isEmpty(encodedNationalNumber)) {
            return result;
        }
        String querySql = String.format(
            		"SELECT * FROM %s WHERE %s='%s'", new Object[] {
                        "cn_table_2", "number", encodedNationalNumber });
        
        // queryFirst maps the first matching row with CursorMapper; null here means there is no
        // row under the national key.
        Object cachedResult = this.queryFirst(querySql, new CursorMapper(this, phoneNumber));
        String localNumber = phoneNumber.getLocalNumber();
        
        //2 query by local
        if((cachedResult==null)&&  
            !TextUtils.isEmpty(nationalNumber)&&
            !TextUtils.isEmpty(localNumber)&& 
            !nationalNumber.equals(localNumber)){ 
        	if(TextUtils.isEmpty(encodedNationalNumber)){
        		return result;
        	}
            // Falls back to the local number only when the national lookup found nothing and both
            // forms are non-empty and differ, matching how insertRecord writes its second row.
            querySql = String.format(
        		"SELECT * FROM %s WHERE %s='%s'", new Object[] {
                "cn_table_2", "number", encodeKey(localNumber) });
            cachedResult = this.queryFirst(querySql, new CursorMapper(this, phoneNumber));
        }
        result = cachedResult==null ? null : (NumberRecord)cachedResult;
        return result;
    }

    public void saveRecord(NumberRecord numberRecord) {
        // Every exception, whether from encoding or from the database, is swallowed, so the caller
        // never learns that a save failed.
        try {
            // Looks up by the record's host, so a number already stored is updated rather than
            // inserted again.
            if(queryRecord(numberRecord.getHost()) == null) {
            	insertRecord(numberRecord);
            } else {
            	updateRecord(numberRecord);
            }
        } catch (Exception e) {
        }
    }
}
