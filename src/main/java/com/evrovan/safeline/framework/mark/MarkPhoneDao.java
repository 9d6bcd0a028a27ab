/*
 * Stores phone-number marks in the SQLite table markphone, and constructing a DAO creates that
 * table. Each row holds a number, its tag, a mark state ("marked", "unmark" or "deleted"), a sync
 * state ("synced" or "unsync"), and mark and call details kept as text. saveMarkData inserts or
 * updates by asking exists, which goes through findByNumber and its static SQL template. The read
 * queries turn rows into LookupResult objects through one shared MarkPhoneRowMapper. markDeleted
 * only flags a row, while deleteByNumber and clearAll remove rows.
 */
package com.evrovan.safeline.framework.mark;

import android.content.ContentValues;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.RowMapper;
import com.evrovan.safeline.database.SqlHelper;

import java.util.ArrayList;

class MarkPhoneDao extends SqlHelper {
    /**
     * number has no unique constraint and _id is the only key, so rows are matched by number in a
     * WHERE clause and every row with that number is affected; mark_source defaults to 0.
     */
    private static final String createTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER DEFAULT 0, %s TEXT, %s TEXT, %s TEXT)",
            new Object[]{"markphone", "_id", "number", "tag", "mark_state", "mark_time", "mark_source", "mark_call_time", "mark_call_duration", "sync_state"});

    private static final String selectUnmarkedSql;
    private static final String selectUnmarkedLimitSql;
    private static final String selectUnsyncedSql;
    private static final String selectAllSql;
    private static final String selectByNumberSql;
    private static final String countSql;
    private static RowMapper rowMapper;

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table and its rows as they are, so building
     * another DAO on the same database keeps the stored marks.
     */
    private void initTable(DbConfig dbConfig) {
        dbConfig.getVersion();

        // 执行Sql语句
        execute(createTableSql);
    }

    public MarkPhoneDao(DbConfig dbConfig) {
        super(dbConfig);
        initTable(dbConfig);
    }

    /**
     * Only updates: if no row has this number yet, zero rows change and nothing is stored; the
     * mark state is always written as "marked".
     */
    public void saveMarkBean(LookupResult mark) {
        updateMark(mark.getNumber(), mark.getTag(), true, mark.getMarkSource(), mark.getMarkTime(), mark.getCallTime(), mark.getCallDuration(), mark.isSynced());
    }

    /**
     * The row stays, but mark_state becomes "deleted" and mark_time becomes the current epoch
     * milliseconds as text, which hides the row from findByNumber and exists.
     */
    public void markDeleted(String number, boolean synced) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("mark_state", "deleted");
        values.put("mark_time", String.valueOf(System.currentTimeMillis()));
        values.put("sync_state", synced ? "synced" : "unsync");
        db.update("markphone", values, "number = ?", new String[]{String.valueOf(number)});
    }

    public void updateSyncState(String number, boolean synced) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("sync_state", synced ? "synced" : "unsync");
        db.update("markphone", values, "number = ?", new String[]{String.valueOf(number)});
    }

    private void updateMark(String number, String tag, boolean marked, int markSource, String markTime, String callTime, String callDuration, boolean synced) {
        ContentValues values = buildValues(number, tag, marked, markSource, markTime, callTime, callDuration, synced);
        db.update("markphone", values, "number = ?", new String[]{String.valueOf(number)});
    }

    private void insertMark(String number, String tag, boolean marked, int markSource, String markTime, String callTime, String callDuration, boolean synced) {
        ContentValues values = buildValues(number, tag, marked, markSource, markTime, callTime, callDuration, synced);
        db.insert("markphone", null, values);
    }

    private ContentValues buildValues(String number, String tag, boolean marked, int markSource, String markTime, String callTime, String callDuration, boolean synced) {
        return buildContentValues(number, tag, marked ? "marked" : "unmark", markSource, markTime, callTime, callDuration, synced ? "synced" : "unsync");
    }

    private ContentValues buildContentValues(String number, String tag, String markState, int markSource, String markTime, String callTime, String callDuration, String syncState) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("tag", tag);
        values.put("mark_state", markState);
        values.put("mark_time", markTime);
        values.put("mark_source", Integer.valueOf(markSource));
        values.put("mark_call_time", callTime);
        values.put("mark_call_duration", callDuration);
        values.put("sync_state", syncState);
        return values;
    }

    /**
     * For a number whose only rows are flagged "deleted", exists returns false, so this takes the
     * insert branch and adds a new row beside them.
     */
    public void saveMarkData(String number, String tag, boolean marked, int markSource, String markTime, String callTime, String callDuration, boolean synced) {
        if (exists(number)) {
            updateMark(number, tag, marked, markSource, markTime, callTime, callDuration, synced);
        } else {
            insertMark(number, tag, marked, markSource, markTime, callTime, callDuration, synced);
        }
    }

    /**
     * Removes the rows outright, unlike markDeleted.
     */
    public void deleteByNumber(String number) {
        db.delete("markphone", String.format("%s=?", new Object[]{"number"}), new String[]{String.valueOf(number)});
    }

    public void clearAll() {
        execute(String.format("DELETE FROM %s", new Object[]{"markphone"}));
    }

    /**
     * Uses the LIMIT 5 query, so at most five unmarked rows come back per call.
     */
    public ArrayList getUnmarkedMarks() {
        ArrayList<LookupResult> arraylist = new ArrayList<>();
        queryAll(selectUnmarkedLimitSql, arraylist, rowMapper);
        return arraylist;
    }

    /**
     * Rows flagged "deleted" are included here when their sync_state is "unsync".
     */
    public ArrayList getUnsyncedMarks() {
        ArrayList<LookupResult> arraylist = new ArrayList<>();
        queryAll(selectUnsyncedSql, arraylist, rowMapper);
        return arraylist;
    }

    /**
     * Example: a'b is matched as 'a''b'; a null number is formatted as the text null, and any
     * result other than a LookupResult gives null.
     */
    public LookupResult findByNumber(String number) {
        // 转义单引号，号码直接拼入SQL
        Object row = queryFirst(String.format(selectByNumberSql, new Object[]{number == null ? null : number.replace("'", "''")}), rowMapper);
        return (row instanceof LookupResult) ? (LookupResult) row : null;
    }

    public boolean exists(String number) {
        return null != findByNumber(number);
    }

    static {
        selectUnmarkedSql = String.format("select * from %s where %s='%s'", new Object[]{"markphone", "mark_state", "unmark"});

        selectUnmarkedLimitSql = String.format("select * from %s where %s='%s' LIMIT 5", new Object[]{"markphone", "mark_state", "unmark"});
        selectUnsyncedSql = String.format("select * from %s where %s='%s'", new Object[]{"markphone", "sync_state", "unsync"});
        selectAllSql = String.format("select * from %s", new Object[]{"markphone"});
        // %%s survives this first format as a literal %s, which findByNumber fills with the
        // number; the clause skips rows whose mark_state is "deleted".
        selectByNumberSql = String.format("select * from %s where %s='%%s' and %s<>'%s'", new Object[]{"markphone", "number", "mark_state", "deleted"});
        countSql = String.format("select count(*) from %s", new Object[]{"markphone"});
        // The mapper has no fields, so one instance serves every query in this class.
        rowMapper = new MarkPhoneRowMapper();
    }
}
