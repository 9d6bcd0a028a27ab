/*
 * Runs raw SQL against the database taken from a DbConfig. Reads flow from queryInt through
 * queryIntOrDefault, queryFirst and queryAll into query, which opens a cursor, and iterate, which
 * walks it and calls a RowHandler per row; the shared RowListCollector turns rows into a list.
 * Errors are printed and swallowed, so failures show up as -1 counts, empty lists or default
 * values.
 */
package com.evrovan.safeline.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SqlHelper {

	protected SQLiteDatabase db;

	private static final RowHandler collector = new RowListCollector();

	public SqlHelper(DbConfig config)
	{
		db = config.getDatabase();
	}

	public int queryInt(String sql)
	{
		return queryIntOrZero(sql);
	}

	public int queryIntOrDefault(String sql, int defValue)
	{
		// A failed query and an empty result both return defValue; a row holding 0 returns 0.
		Object result = queryFirst(sql, new IntRowMapper(this));
		return result != null ? (Integer)result: defValue;
	}

	public int queryIntOrZero(String sql)
	{
		return queryIntOrDefault(sql, 0);
	}

	public Object queryFirst(String sql, RowMapper mapper)
	{
		List result = new ArrayList();
		queryAll(sql, result, mapper);
		return result.size() > 0 ? result.get(0): null;
	}

	public void queryAll(String sql, List outList, RowMapper mapper)
	{
		query(sql, collector, mapper, outList);
	}

	public int query(String sql, RowHandler handler, Object param1, Object param2)
	{
		// Stays -1 for a null db, a null cursor or handler, or an exception; otherwise it is the
		// number of rows visited.
		int foundCount = -1;

		if(db == null)
			return foundCount;

		Cursor cursor = null;

		try
		{
			cursor = db.rawQuery(sql, null);

			foundCount = iterate(cursor, handler, param1, param2);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(cursor != null && ! cursor.isClosed())
			{
				cursor.close();
			}
		}

		return foundCount;
	}

	public static int iterate(Cursor cursor, RowHandler handler, Object param1, Object param2)
	{
		if(cursor == null || handler == null)
		{
			return -1;
		}
		else
		{
			int rowCount = 0;

			while(cursor.moveToNext())
			{
				// The row on which the handler returns true is still counted, e.g. stopping on the
				// third row returns 3.
				rowCount ++;

				if(handler.handle(cursor, param1, param2))
					break;
			}

			return rowCount;
		}
	}

	public void execute(String sql)
	{
		// Only SQLException is caught; other exceptions reach the caller.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void executeWithArgs(String sql, Object bindArgs[])
	{
		try {
			
			db.execSQL(sql, bindArgs);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
