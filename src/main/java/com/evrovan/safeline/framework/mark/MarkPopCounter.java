/*
 * Keeps a per-number pop count in the SQLite table mini_mark_pop2, which the constructor creates
 * if it is absent. getPopCount reads the count for a number. recordPop either raises an existing
 * count or inserts a first row. Before each insert, trimTable may empty the whole table once it
 * has reached maxRows.
 */
package com.evrovan.safeline.framework.mark;

import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.SqlHelper;

public class MarkPopCounter extends SqlHelper implements BaseColumns {
    private static final String COL_NUMBER = "num";
    private static final String COL_COUNT = "poped_count";
    private int maxRows;

    public MarkPopCounter(DbConfig config, int maxRows) {
        super(config);
        execute("CREATE TABLE IF NOT EXISTS mini_mark_pop2(_id INTEGER PRIMARY KEY, num TEXT, poped_count INTEGER  )");
        this.maxRows = maxRows;
    }

    public int getPopCount(String number) {
        // Returns 0 when the number has no row. The number is quoted with sqlEscapeString before
        // it goes into the SQL text.
        return queryIntOrDefault(String.format("select %s from %s where %s=%s ", COL_COUNT, "mini_mark_pop2", COL_NUMBER, DatabaseUtils.sqlEscapeString(String.valueOf(number))), 0);
    }

    public void recordPop(String number) {
        int count = getPopCount(number);
        String sql;
        // Example: a stored count of 3 is rewritten as 4 by the UPDATE. A count of 0 means there
        // is no row yet, so a new row starts at 1.
        if (count > 0) {
            sql = String.format("UPDATE %s SET %s=%d  WHERE %s=%s", "mini_mark_pop2", COL_COUNT, count + 1, COL_NUMBER, DatabaseUtils.sqlEscapeString(String.valueOf(number)));
            execute(sql);
        } else {
            // Trimming runs only before a new row. With maxRows 100 and 100 rows stored, the 101st
            // distinct number wipes the table and then becomes its only row.
            trimTable();
            sql = String.format("INSERT INTO %s (%s, %s) VALUES (?, ?)", "mini_mark_pop2", COL_NUMBER, COL_COUNT);
            executeWithArgs(sql, new Object[]{String.valueOf(number), Integer.valueOf(1)});
        }
    }

    // Clears the whole table once it holds maxRows entries; maxRows 0 or less means no limit
    private void trimTable() {
        if (maxRows > 0 && queryIntOrDefault("select count(*) from mini_mark_pop2", 0) >= maxRows) {
            try {
                this.db.execSQL("delete from mini_mark_pop2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
