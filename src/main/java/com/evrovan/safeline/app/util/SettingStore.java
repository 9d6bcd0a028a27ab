/*
 * Stores integer settings keyed by an option string in the SQLite table setting. readInt returns
 * the flag of the first matching row, or the caller's default. writeInt first reads with
 * Integer.MIN_VALUE as its marker for absence, then either updates the existing rows or inserts a
 * new one.
 */
package com.evrovan.safeline.app.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.SqlHelper;

/**
 * 封装本地数据库setting的增删改查接口，这里只接触其中的flag字段,(_id;option;flag;mark)
 */
public class SettingStore extends SqlHelper implements BaseColumns, KeyValueStore {

    public SettingStore(DbConfig config) {
        super(config);
        // Creates the table on every construction if it is absent, so reads and writes work on a
        // fresh database without a separate setup step.
        execute("CREATE TABLE IF NOT EXISTS setting(_id INTEGER PRIMARY KEY,option TEXT,flag INTEGER,mark TEXT)");
    }

    /**
     * 根据option直接读取flag的值
     *
     * @return 读取到的flag的值  如果没有读到或发生异常  使用默认值defaultValue
     */
    @Override
    public int readInt(String option, int defaultValue) {
        Cursor cursor = null;
        try {
            // A distinct query on flag; if several rows share the option, only the first row
            // returned is used.
            cursor = db.query(true, "setting", new String[]{"flag"},
                    "option = ?", new String[]{option}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToPosition(0)) {
                    // 光标移动到第0行的地方
                    defaultValue = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
        } finally {
            // Closed in finally so the cursor is released on both the success and the error paths.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Query failures are swallowed, so callers cannot tell an error from a missing option;
        // both return defaultValue.
        return defaultValue;
    }

    /**
     * 更新setting表中的flag值
     *
     * @param newFlag 新flag
     */
    private void updateFlag(String option, int newFlag) {
        try {
            ContentValues values = new ContentValues();
            values.put("flag", newFlag);
            String whereClause = "option = ?";
            //使用map更新,指定option等于并且没有提供mark
            db.update("setting", values, whereClause, new String[]{option});
        } catch (Exception e) {
        }

    }

    @Override
    public void writeInt(String key, int value) {
        // Example: if readInt returns 5, a row exists and updateFlag rewrites it; if no row
        // exists, MIN_VALUE comes back and a new row is inserted.
        int ret = readInt(key, Integer.MIN_VALUE);
        if (ret != Integer.MIN_VALUE) {
            // updateFlag rewrites every row whose option matches, not only the first.
            updateFlag(key, value);
        } else {
            insertSetting(key, value);
        }
    }

    /**
     * 插入一条option为key 的行 flag值value 值
     */
    private void insertSetting(String key, int value) {
        ContentValues values = new ContentValues();
        values.put("option", key);
        values.put("flag", value);
        values.put("mark", "");
        //let sqlite auto increase the key id
        db.insert("setting", _ID, values);
    }

}
