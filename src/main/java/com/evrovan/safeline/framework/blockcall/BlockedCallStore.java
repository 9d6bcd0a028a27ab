/*
 * Implements BlockedCallApi by forwarding each call unchanged to a BlockedCallTable. That table is
 * built from the given DbConfig and creates its SQL table if it is absent.
 */
package com.evrovan.safeline.framework.blockcall;

import com.evrovan.safeline.database.DbConfig;

import java.util.ArrayList;

public class BlockedCallStore implements BlockedCallApi {

	 private BlockedCallTable table;
	 
	 public BlockedCallStore(DbConfig dbConfig) {
	        table = new BlockedCallTable(dbConfig);
	    }
	 
	 public int countNew() {
	       return table.countNew();
	 }

	 /**
	  * Returns false when the table skips the row as a repeat of the latest call; duration is
	  * stored in the ring_time column.
	  */
	 public boolean insertCall(String phoneNumber, String phoneName, long timestamp, long duration, String remark, int newFlag) {
		return table.insertCall(phoneNumber,phoneName,timestamp,duration, remark, newFlag);
	 }

	 public void clearNewFlags() {
		 table.clearNewFlags();
	 }
	 
	 public void deleteCall(BlockedCall call) {
		 table.deleteCall(call);
	 }
	 
	 /**
	  * condition goes on to listCalls, which does not apply it.
	  */
	 public ArrayList listCalls(String condition) {
		 return table.listCalls(condition);
	 }

}
