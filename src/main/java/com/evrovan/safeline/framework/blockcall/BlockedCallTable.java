/*
 * Keeps blocked calls in a blocked_call SQL table through SqlHelper and creates that table on
 * construction. Rows are read back through BlockedCallRowMapper. insertCall first fetches the
 * newest row with latestCall so it can drop quick repeats of the same number.
 */
package com.evrovan.safeline.framework.blockcall;

import android.provider.BaseColumns;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.RowMapper;
import com.evrovan.safeline.database.SqlHelper;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;

class BlockedCallTable extends SqlHelper implements BaseColumns {

	private final RowMapper rowMapper = new BlockedCallRowMapper(this);

	public BlockedCallTable(DbConfig dbConfig) {
		super(dbConfig);
		// CREATE TABLE IF NOT EXISTS leaves an existing table and its rows untouched, so every
		// construction can run it.
		createTable();
	}

	 private void createTable() {
	        execute("CREATE TABLE IF NOT EXISTS blocked_call("
	                + "_id INTEGER PRIMARY KEY," + "phone_number TEXT,"
	                + "phone_name TEXT," + "date INTEGER,"
	                + "ring_time INTEGER," + "new_flag INTEGER,"
	                + "region_code TEXT," + "remark TEXT)");
	 }

	 @Override
	 public int queryInt(String sql) {
	        String sqlQuery = null;
	        if (sql == null)
	            sqlQuery = "SELECT COUNT(_id) FROM blocked_call";
	        else
	            sqlQuery = "SELECT COUNT(_id) FROM blocked_call WHERE " + sql;
	        return super.queryInt(sqlQuery);
	 }
	 
	 int countNew()
	    {
	        return countNewMatching(null);
	    }

	    /**
	     * A non-null condition is ANDed onto new_flag = 1, so it must be a SQL boolean fragment.
	     */
	    int countNewMatching(String condition)
	    {
	        String sql = null;
	        if (condition == null)
	            sql = "SELECT COUNT(_id) FROM blocked_call" + " WHERE " + "new_flag = 1";
	        else
	            sql = "SELECT COUNT(_id) FROM blocked_call" + " WHERE " + "new_flag = 1" + " and " + condition;
	        // sql is already a complete statement, so it cannot go through the queryInt override,
	        // which would append it after another WHERE.
	        return queryIntOrZero(sql);
	    }
	    
	    boolean insertCall(String phoneNumber, String phoneName, long date, long ringTime, String remark, int newFlag){
	        boolean inserted = false;
	        BlockedCall latest = latestCall();
	        // the same number logged again within 500 ms of the latest entry counts as a duplicate
	        if(latest != null && phoneNumber.equals(latest.phoneNumber) && date - latest.date < 500L)
	        {
	            // Example: the latest row has the same number at date 10000, and a call at 10300
	            // gives 300 < 500, so nothing is written and false returns. A call dated earlier
	            // than the latest also passes the test.
	            return inserted;
	        } else
	        {
	            String sql = String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
	                "blocked_call", "phone_number", "phone_name", "date", "ring_time", "new_flag", "remark", "region_code"
	            });
	            // region_code is derived from the number here; callers never pass it.
	            PhoneNumber number = new PhoneNumber(phoneNumber);
	            executeWithArgs(sql, new Object[] {
	                phoneNumber, phoneName, Long.valueOf(date), Long.valueOf(ringTime), Integer.valueOf(newFlag), remark, number.getRegionCode()
	            });
		        inserted = true;
	        }
	        return inserted;
	    }

	    void clearNewFlags()
	    {
	        execute("update blocked_call set new_flag = 0 WHERE new_flag = 1");
	    }


	    void deleteCall(BlockedCall call)
	    {
	        // Rows are matched on number and date rather than _id, so every row sharing both
	        // values is removed.
	        String sql = String.format("DELETE FROM %s WHERE %s=? AND %s=?", new Object[] {
	            "blocked_call", "phone_number", "date"
	        });
	        executeWithArgs(sql, new Object[] {
	            call.phoneNumber, Long.valueOf(call.date)
	        });
	    }
	    
	    // the condition is not applied; all calls are returned, newest first
	    ArrayList listCalls(String condition)
	    {
	        String sql = String.format("SELECT * FROM %s ORDER BY %s DESC", new Object[] {
	            "blocked_call", "date"
	        });
	        ArrayList calls = new ArrayList();
	        queryAll(sql, calls, rowMapper);
	        return calls;
	    }

	   BlockedCall latestCall()
	    {
	        BlockedCall latest = null;
	        String sql = String.format("SELECT * FROM %s ORDER BY %s DESC LIMIT 1", new Object[] {
	            "blocked_call", "date"
	        });
	        // This is the newest row by date, not by _id; the result is null unless queryFirst
	        // yields a row.
	        Object result = queryFirst(sql, rowMapper);
	        if(result != null)
	            latest = (BlockedCall)result;
	        return latest;
	    }

}
