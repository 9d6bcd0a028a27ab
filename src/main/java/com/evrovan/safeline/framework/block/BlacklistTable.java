/*
 * Keeps blacklist entries in a SQLite table, one row per phone number, and creates the table on
 * construction if it is absent. save upserts a BlockEntry: it looks the number up with
 * findByPhoneNumber, then calls insert or calls update by row id. markDeleted only flags rows as
 * deleted, and count and listActive skip flagged rows. listUnsynced still returns a flagged row
 * while its sync_state is 0.
 */
package com.evrovan.safeline.framework.block;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.RowMapper;
import com.evrovan.safeline.database.SqlHelper;

import java.util.ArrayList;

public class BlacklistTable extends SqlHelper implements BaseColumns {
    public static String TABLE_NAME = "blacklist";
    public static String PHONE_NUMBER = "phone_number";
    public static String PHONE_NAME = "phone_name";
    public static String PHONE_MARK = "phone_mark";
    public static String BLOCKED_TYPE = "blocked_type";
    public static String TIME = "time";
    public static String REMARK = "remark";
    public static String LAST_MODIFY = "last_modify";
    public static String OPER_STATE = "oper_state";
    public static String SYNC_STATE = "sync_state";
    
    public static RowMapper CURSOR_MAPPER = new BlacklistCursorMapper();

    public BlacklistTable(DbConfig dbConfig) {
        super(dbConfig);
        // IF NOT EXISTS keeps an existing table, with its old columns, when another instance is
        // built.
        createTable();
    }

    /**
     * Reads columns by name, so the cursor needs every column, as SELECT * gives;
     * WhitelistTable.readEntry differs only by passing true as the last argument.
     */
    static BlockEntry readEntry(Cursor cursor) {
        BlockEntry entry = new BlockEntry(
                cursor.getInt(cursor.getColumnIndex(BlacklistTable._ID)),
                cursor.getString(cursor.getColumnIndex(PHONE_NUMBER)),
                cursor.getString(cursor.getColumnIndex(PHONE_NAME)),
                cursor.getString(cursor.getColumnIndex(PHONE_MARK)),
                cursor.getInt(cursor.getColumnIndex(BLOCKED_TYPE)), 
                cursor.getLong(cursor.getColumnIndex(TIME)), 
                cursor.getString(cursor.getColumnIndex(REMARK)), 
                cursor.getLong(cursor.getColumnIndex(LAST_MODIFY)), 
                cursor.getString(cursor.getColumnIndex(OPER_STATE)), 
                cursor.getInt(cursor.getColumnIndex(SYNC_STATE)), false);
        return entry;
    }

    private void createTable()
    {
        execute("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                _ID + " INTEGER PRIMARY KEY," +
                PHONE_NUMBER + " TEXT," +
                PHONE_NAME + " TEXT," +
                PHONE_MARK + " TEXT," +
                BLOCKED_TYPE + " INTEGER, " +
                TIME + " INTEGER, " +
                REMARK + " TEXT, " +
                LAST_MODIFY + " INTEGER, " +
                OPER_STATE + " TEXT, " +
                SYNC_STATE + " INTEGER)");
    }

    public int count() {
        // Rows whose oper_state is NULL are not counted either, because NULL<>'deleted' is not
        // true in SQL.
        String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s<>'%s'",
                _ID, TABLE_NAME, OPER_STATE, "deleted");

        return queryInt(sql);
    }

    public BlockEntry findByPhoneNumber(String number) {
        // Soft-deleted rows match too, and String.valueOf turns a null number into the text null
        // before quoting.
        String sql = String.format("SELECT * FROM %s WHERE %s=%s",
                TABLE_NAME, PHONE_NUMBER, DatabaseUtils.sqlEscapeString(String.valueOf(number)));

        return (BlockEntry)queryFirst(sql, CURSOR_MAPPER);
    }

    /**
     * Mutates entry: an empty action becomes "add", a zero updateTime becomes the current time,
     * and a match copies its rowId. Example: saving "555" when row 7 holds it sets entry.rowId to
     * 7 and overwrites row 7, so a soft-deleted row takes entry.action as its new oper_state.
     */
    public void save(BlockEntry entry) {
        if (TextUtils.isEmpty(entry.action)) {
            entry.action = "add";
        }
        if (entry.updateTime == 0) {
            entry.updateTime = System.currentTimeMillis();
        }

        BlockEntry querySet = findByPhoneNumber(entry.number);
        if (querySet == null) {
            insert(entry);
        } else {
            entry.rowId = querySet.rowId;
            update(entry);
        }
    }

    private void insert(BlockEntry entry) {
        // Values bind in column order from number, content, remark, callType, createTime,
        // category, updateTime, action, then synced as 1 or 0.
        String sql = String.format(
                "INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s )"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                TABLE_NAME, PHONE_NUMBER, PHONE_NAME, PHONE_MARK, BLOCKED_TYPE,
                TIME, REMARK, LAST_MODIFY, OPER_STATE, SYNC_STATE);

        executeWithArgs(sql, new Object[] { entry.number, entry.content,
                entry.remark, entry.callType, entry.createTime, entry.category,
                entry.updateTime, entry.action, entry.synced ? 1 : 0 });
    }

    /**
     * Removes the rows outright, unlike markDeleted, so they no longer show up in listUnsynced
     * either.
     */
    public void deleteByPhoneNumber(String number) {
        String sql = String.format("DELETE FROM %s WHERE %s=%s", TABLE_NAME,
                PHONE_NUMBER, DatabaseUtils.sqlEscapeString(String.valueOf(number)));

        execute(sql);
    }

    public void deleteAll() {
        String sql = String.format("DELETE FROM %s", TABLE_NAME);

        execute(sql);
    }

    /**
     * Every row with this number keeps its data but gets oper_state deleted and a new last_modify.
     */
    public void markDeleted(String phoneNumber, boolean synced) {
        ContentValues cv = new ContentValues();
        cv.put(PHONE_NUMBER, phoneNumber);
        cv.put(LAST_MODIFY, System.currentTimeMillis());
        cv.put(OPER_STATE, "deleted");
        cv.put(SYNC_STATE, synced ? 1 : 0);
        db.update(TABLE_NAME, cv, PHONE_NUMBER + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(phoneNumber)), null);
    }

    /**
     * Leaves oper_state and last_modify untouched.
     */
    public void updateSyncState(String phoneNumber, boolean synced) {
        ContentValues cv = new ContentValues();
        cv.put(PHONE_NUMBER, phoneNumber);
        cv.put(SYNC_STATE, synced ? 1 : 0);
        db.update(TABLE_NAME, cv, PHONE_NUMBER + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(phoneNumber)), null);
    }

    /**
     * entry.rowId must already hold the stored _id, as save sets it; the field-to-column binding
     * matches insert.
     */
    public void update(BlockEntry entry) {
        String sql = String.format("UPDATE %s SET %s=?, %s=?, %s=?, %s=?"
                + ", %s=?, %s=?, %s=?, %s=?, %s=? WHERE %s=?", TABLE_NAME,
                PHONE_MARK, BLOCKED_TYPE, TIME, REMARK, PHONE_NAME, PHONE_NUMBER,
                LAST_MODIFY, OPER_STATE, SYNC_STATE, _ID);

        executeWithArgs(sql, new Object[] { entry.remark, entry.callType,
                entry.createTime, entry.category, entry.content, entry.number,
                entry.updateTime, entry.action, entry.synced ? 1 : 0, entry.rowId });
    }

    public ArrayList listActive() {
        // Newest first by the time column, which insert and update fill from createTime.
        String sql = String.format("SELECT * FROM %s WHERE %s<>'%s' ORDER BY %s DESC",
                TABLE_NAME, OPER_STATE, "deleted", TIME);

        ArrayList list = new ArrayList();
        queryAll(sql, list, CURSOR_MAPPER);
        return list;
    }

    public ArrayList listUnsynced() {
        // The quoted '0' still matches integer 0, since SQLite applies the column's INTEGER
        // affinity before comparing.
        String sql = String.format("select * from %s where %s='%d'", TABLE_NAME,
                SYNC_STATE, 0);

        ArrayList list = new ArrayList();
        queryAll(sql, list, CURSOR_MAPPER);
        return list;
    }
    
}
