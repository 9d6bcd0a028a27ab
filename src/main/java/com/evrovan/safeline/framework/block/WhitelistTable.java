/*
 * Keeps whitelist entries in their own SQLite table, with the same columns and statements as
 * BlacklistTable. save, findByPhoneNumber and isListed are package-private. save fills defaults,
 * then inserts a new row or updates the matching one by row id. isListed, count and listActive
 * ignore rows whose oper_state is deleted, while findByPhoneNumber and listUnsynced include them.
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

public class WhitelistTable extends SqlHelper implements BaseColumns {
    public static String TABLE_NAME = "whitelist";
    public static String PHONE_NUMBER = "phone_number";
    public static String PHONE_NAME = "phone_name";
    public static String PHONE_MARK = "phone_mark";
    public static String BLOCKED_TYPE = "blocked_type";
    public static String TIME = "time";
    public static String REMARK = "remark";
    public static String LAST_MODIFY = "last_modify";
    public static String OPER_STATE = "oper_state";
    public static String SYNC_STATE = "sync_state";
    
    public static RowMapper CURSOR_MAPPER = new WhitelistCursorMapper();

    public WhitelistTable(DbConfig dbConfig) {
        super(dbConfig);
        // CREATE TABLE IF NOT EXISTS leaves an already present table as it is.
        createTable();
    }

    /**
     * Same column reads as BlacklistTable.readEntry but passes true as the last argument; lookup
     * by name needs all ten columns in the cursor.
     */
    static BlockEntry readEntry(Cursor cursor) {
        BlockEntry entry = new BlockEntry(
                cursor.getInt(cursor.getColumnIndex(WhitelistTable._ID)),
                cursor.getString(cursor.getColumnIndex(PHONE_NUMBER)),
                cursor.getString(cursor.getColumnIndex(PHONE_NAME)),
                cursor.getString(cursor.getColumnIndex(PHONE_MARK)),
                cursor.getInt(cursor.getColumnIndex(BLOCKED_TYPE)), 
                cursor.getLong(cursor.getColumnIndex(TIME)), 
                cursor.getString(cursor.getColumnIndex(REMARK)), 
                cursor.getLong(cursor.getColumnIndex(LAST_MODIFY)), 
                cursor.getString(cursor.getColumnIndex(OPER_STATE)), 
                cursor.getInt(cursor.getColumnIndex(SYNC_STATE)), true);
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
                SYNC_STATE + " INTEGER )");
    }

    public int count() {
        // NULL<>'deleted' is not true in SQL, so rows with a NULL oper_state are left out of the
        // count.
        String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s<>'%s'",
                _ID, TABLE_NAME, OPER_STATE, "deleted");

        return queryInt(sql);
    }

    /**
     * True only when a row with this exact stored number is not soft-deleted; a soft-deleted
     * number reads as absent here although findByPhoneNumber still finds it.
     */
    boolean isListed(String number) {
        String sql = String.format("SELECT  COUNT(%s) FROM %s WHERE %s=%s and %s<>'%s'",
                _ID, TABLE_NAME, PHONE_NUMBER, DatabaseUtils.sqlEscapeString(String.valueOf(number)),
                OPER_STATE, "deleted");

        return queryIntOrZero(sql) > 0;
    }

    BlockEntry findByPhoneNumber(String number) {
        // A null number is looked up as the literal text null, because String.valueOf converts it
        // before quoting.
        String sql = String.format("SELECT * FROM %s WHERE %s=%s",
                TABLE_NAME, PHONE_NUMBER, DatabaseUtils.sqlEscapeString(String.valueOf(number)));

        return (BlockEntry)queryFirst(sql, CURSOR_MAPPER);
    }

    /**
     * Upsert keyed on phone number, soft-deleted rows included; it may set entry.action to "add",
     * entry.updateTime to now and entry.rowId to the match. Example: with row 3 holding "800"
     * marked deleted, saving "800" with action null updates row 3 with oper_state add, so
     * isListed("800") becomes true.
     */
    void save(BlockEntry entry) {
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
        // Binds number, content, remark, callType, createTime, category, updateTime, action and
        // synced into these columns in order.
        String sql = String.format(
                "INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                TABLE_NAME, PHONE_NUMBER, PHONE_NAME, PHONE_MARK, BLOCKED_TYPE,
                TIME, REMARK, LAST_MODIFY, OPER_STATE, SYNC_STATE );

        executeWithArgs(sql, new Object[] { entry.number, entry.content,
                entry.remark, entry.callType, entry.createTime, entry.category,
                entry.updateTime, entry.action, entry.synced ? 1 : 0 });
    }

    /**
     * Physical removal: the rows disappear from every query, listUnsynced included.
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
     * Flags every row with this number as deleted and stamps last_modify with the current time;
     * the row still shows in listUnsynced when synced is false.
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
     * Changes only sync_state, so oper_state and last_modify stay as they were.
     */
    public void updateSyncState(String phoneNumber, boolean synced) {
        ContentValues cv = new ContentValues();
        cv.put(PHONE_NUMBER, phoneNumber);
        cv.put(SYNC_STATE, synced ? 1 : 0);
        db.update(TABLE_NAME, cv, PHONE_NUMBER + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(phoneNumber)), null);
    }

    /**
     * The WHERE clause matches _id to rowId, so the entry must carry the stored row id first, as
     * save does; phone_number is also rewritten.
     */
    public void update(BlockEntry entry) {
        String sql = String.format("UPDATE %s SET %s=?, %s=?, %s=?, %s=?"
                + ", %s=?, %s=?, %s=?, %s=?, %s=? WHERE %s=?", TABLE_NAME,
                PHONE_MARK, BLOCKED_TYPE, TIME, REMARK, PHONE_NAME, PHONE_NUMBER,
                LAST_MODIFY, OPER_STATE, SYNC_STATE, _ID );

        executeWithArgs(sql, new Object[] { entry.remark, entry.callType,
                entry.createTime, entry.category, entry.content, entry.number,
                entry.updateTime, entry.action, entry.synced ? 1 : 0, entry.rowId });
    }

    public ArrayList listActive() {
        // Ordered by time descending, the column filled from createTime.
        String sql = String.format("SELECT * FROM %s WHERE %s<>'%s' ORDER BY %s DESC",
                TABLE_NAME, OPER_STATE, "deleted", TIME);

        ArrayList list = new ArrayList();
        queryAll(sql, list, CURSOR_MAPPER);
        return list;
    }

    public ArrayList listUnsynced() {
        // SQLite applies the column's INTEGER affinity to '0', so rows holding 0 match.
        String sql = String.format("select * from %s where %s='%d'", TABLE_NAME,
                SYNC_STATE, 0);

        ArrayList list = new ArrayList();
        queryAll(sql, list, CURSOR_MAPPER);
        return list;
    }
    
}
