package com.evrovan.safeline.framework.mark;

import android.content.ContentValues;

import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.database.RowMapper;
import com.evrovan.safeline.database.SqlHelper;

import java.util.ArrayList;

/**
 * mark_state holds "marked", "unmark" or "deleted"; sync_state holds "synced" or "unsync". All
 * columns except _id and mark_source are TEXT.
 */
class MarkPhoneDao extends SqlHelper {
    private static final String createTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER DEFAULT 0, %s TEXT, %s TEXT, %s TEXT)",
            new Object[]{"markphone", "_id", "number", "tag", "mark_state", "mark_time", "mark_source", "mark_call_time", "mark_call_duration", "sync_state"});

    private static final String selectUnmarkedSql;
    private static final String selectUnmarkedLimitSql;
    private static final String selectUnsyncedSql;
    private static final String selectAllSql;
    private static final String selectByNumberSql;
    private static final String countSql;
    private static RowMapper rowMapper;

    private void initTable(DbConfig dbconfig) {
        dbconfig.getVersion();

        // 执行Sql语句
        execute(createTableSql);
    }

    public MarkPhoneDao(DbConfig dbconfig) {
        super(dbconfig);
        initTable(dbconfig);
    }

    /**
     * Always an update, never an insert, and always stored as "marked". If no row has this number,
     * nothing changes.
     */
    public void saveMarkBean(LookupResult markbean) {
        updateMark(markbean.getNumber(), markbean.getTag(), true, markbean.getMarkSource(), markbean.getMarkTime(), markbean.getCallTime(), markbean.getCallDuration(), markbean.isSynced());
    }

    /**
     * Soft delete: the row stays, but findByNumber and exists stop seeing it.
     */
    public void markDeleted(String s, boolean subFlag) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("number", s);
        contentvalues.put("mark_state", "deleted");
        contentvalues.put("mark_time", String.valueOf(System.currentTimeMillis()));
        contentvalues.put("sync_state", subFlag ? "synced" : "unsync");
        db.update("markphone", contentvalues, "number = ?", new String[]{String.valueOf(s)});
    }

    public void updateSyncState(String s, boolean subFlag) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("number", s);
        contentvalues.put("sync_state", subFlag ? "synced" : "unsync");
        db.update("markphone", contentvalues, "number = ?", new String[]{String.valueOf(s)});
    }

    private void updateMark(String s, String s1, boolean subFlag, int i, String s2, String s3, String s4, boolean subFlag1) {
        ContentValues contentvalues = buildValues(s, s1, subFlag, i, s2, s3, s4, subFlag1);
        db.update("markphone", contentvalues, "number = ?", new String[]{String.valueOf(s)});
    }

    private void insertMark(String s, String s1, boolean subFlag, int i, String s2, String s3, String s4, boolean subFlag1) {
        ContentValues contentvalues = buildValues(s, s1, subFlag, i, s2, s3, s4, subFlag1);
        db.insert("markphone", null, contentvalues);
    }

    private ContentValues buildValues(String s, String s1, boolean subFlag, int i, String s2, String s3, String s4, boolean subFlag1) {
        return buildContentValues(s, s1, subFlag ? "marked" : "unmark", i, s2, s3, s4, subFlag1 ? "synced" : "unsync");
    }

    private ContentValues buildContentValues(String s, String s1, String s2, int i, String s3, String s4, String s5, String s6) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("number", s);
        contentvalues.put("tag", s1);
        contentvalues.put("mark_state", s2);
        contentvalues.put("mark_time", s3);
        contentvalues.put("mark_source", Integer.valueOf(i));
        contentvalues.put("mark_call_time", s4);
        contentvalues.put("mark_call_duration", s5);
        contentvalues.put("sync_state", s6);
        return contentvalues;
    }

    /**
     * Rows marked deleted do not count as existing, so a deleted number gets a new row inserted.
     */
    public void saveMarkData(String s, String s1, boolean subFlag, int i, String s2, String s3, String s4, boolean subFlag1) {
        if (exists(s)) {
            updateMark(s, s1, subFlag, i, s2, s3, s4, subFlag1);
        } else {
            insertMark(s, s1, subFlag, i, s2, s3, s4, subFlag1);
        }
    }

    /**
     * Hard delete: removes every row with this number, including soft-deleted ones.
     */
    public void deleteByNumber(String s) {
        db.delete("markphone", String.format("%s=?", new Object[]{"number"}), new String[]{String.valueOf(s)});
    }

    public void clearAll() {
        execute(String.format("DELETE FROM %s", new Object[]{"markphone"}));
    }

    public ArrayList getUnmarkedMarks() {
        ArrayList<LookupResult> arraylist = new ArrayList<>();
        // Returns at most 5 rows because of the LIMIT in the query.
        queryAll(selectUnmarkedLimitSql, arraylist, rowMapper);
        return null != arraylist ? arraylist : null;
    }

    public ArrayList getUnsyncedMarks() {
        ArrayList<LookupResult> arraylist = new ArrayList<>();
        queryAll(selectUnsyncedSql, arraylist, rowMapper);
        return null == arraylist ? null : arraylist;
    }

    public LookupResult findByNumber(String s) {
        // 转义单引号，号码直接拼入SQL
        Object obj = queryFirst(String.format(selectByNumberSql, new Object[]{s == null ? null : s.replace("'", "''")}), rowMapper);
        return (obj instanceof LookupResult) ? (LookupResult) obj : null;
    }

    public boolean exists(String s) {
        return null != findByNumber(s);
    }

    static {
        selectUnmarkedSql = String.format("select * from %s where %s='%s'", new Object[]{"markphone", "mark_state", "unmark"});

        selectUnmarkedLimitSql = String.format("select * from %s where %s='%s' LIMIT 5", new Object[]{"markphone", "mark_state", "unmark"});
        selectUnsyncedSql = String.format("select * from %s where %s='%s'", new Object[]{"markphone", "sync_state", "unsync"});
        selectAllSql = String.format("select * from %s", new Object[]{"markphone"});
        // %%s survives this format as %s, giving "select * from markphone where number='%s' and
        // mark_state<>'deleted'" for findByNumber to fill.
        selectByNumberSql = String.format("select * from %s where %s='%%s' and %s<>'%s'", new Object[]{"markphone", "number", "mark_state", "deleted"});
        countSql = String.format("select count(*) from %s", new Object[]{"markphone"});
        rowMapper = new MarkPhoneRowMapper();
    }
}
