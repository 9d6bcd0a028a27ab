/*
 * Turns the current cursor row of the markphone table into a LookupResult. The id, number, tag,
 * mark_state and mark_time columns are read directly. The remaining reads sit in try blocks with
 * defaults, so a failing read leaves that value, and the ones after it in the same block, at their
 * defaults.
 */
package com.evrovan.safeline.framework.mark;

import android.database.Cursor;

import com.evrovan.safeline.database.RowMapper;

final class MarkPhoneRowMapper implements RowMapper {

    MarkPhoneRowMapper() {
    }

    @Override
    public Object map(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String phone = cursor.getString(cursor.getColumnIndex("number"));
        String tag = cursor.getString(cursor.getColumnIndex("tag"));
        String markState = cursor.getString(cursor.getColumnIndex("mark_state"));
        String markTime = cursor.getString(cursor.getColumnIndex("mark_time"));

        int markSource = 0;
        String markTimeStr = "0";
        String callTimeStr = "0";
        String callDurationStr = "0";
        try {
            markSource = cursor.getInt(cursor.getColumnIndex("mark_source"));
            markTimeStr = cursor.getString(cursor.getColumnIndex("mark_time"));
            callTimeStr = cursor.getString(cursor.getColumnIndex("mark_call_time"));
            callDurationStr = cursor.getString(cursor.getColumnIndex("mark_call_duration"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean isMark = false;
        boolean isSync = false;
        try {
            // Only the exact strings "marked" and "synced" count as true; null or any other value
            // gives false.
            isMark = "marked".equals(cursor.getString(cursor.getColumnIndex("mark_state")));
            isSync = "synced".equals(cursor.getString(cursor.getColumnIndex("sync_state")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // mark_time is passed twice: once as read directly and once from the guarded block.
        return new LookupResult(id,phone,tag,markTime, isMark, markSource,markState,markTimeStr,callTimeStr,callDurationStr,isSync);
    }
}
