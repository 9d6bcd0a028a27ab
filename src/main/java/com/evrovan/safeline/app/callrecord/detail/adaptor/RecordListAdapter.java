/*
 * Cursor adapter that shows one call-log row per item. newView inflates the row layout and tags it
 * with a view holder, and bindView reads the date, duration, type and number columns to pick an
 * icon and build the subtitle. The title is the formatted call date. The subtitle is the number
 * followed by the duration, an unconnected label or a missed-call label.
 */
package com.evrovan.safeline.app.callrecord.detail.adaptor;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.TimeUtils;

public class RecordListAdapter extends CursorAdapter {
    private String keyword;

    public RecordListAdapter(Context context, Cursor cursor, String keyword) {
        super(context, cursor, 0);

        this.keyword = keyword;
    }

    /**
     * Passes null to changeCursor, which closes the previous cursor and leaves the list empty.
     */
    public void clearCursor() {
        super.changeCursor(null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is the holder set in newView, so any view passed here must have been created by
        // this adapter.
        RecordItemViewHolder holder = (RecordItemViewHolder) view.getTag();

        String subtitle = null;
        // Column indexes are looked up by name for each bound row, so the cursor must include the
        // date, duration, type and number columns.
        long date = cursor.getLong(cursor.getColumnIndex(Calls.DATE));
        long duration = cursor.getLong(cursor.getColumnIndex(Calls.DURATION));
        int type = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));
        String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));

        // An outgoing call with zero duration gets the unconnected icon and the label "number,
        // unconnected text". Any type other than incoming, outgoing or missed falls through to the
        // missed-call icon and label.
        switch (type) {
            case Calls.INCOMING_TYPE:
                holder.icon.setBackgroundResource(R.drawable.sfl_call_details_icon_callincome);
                subtitle = String.format("%s, %s", number, TimeUtils.formatDuration(duration));
                break;
            case Calls.OUTGOING_TYPE:
                if (duration == 0) {
                    holder.icon.setBackgroundResource(R.drawable.sfl_call_details_icon_callout_missed);
                    subtitle = String.format("%s, %s", number, getUnconnectText(context));
                } else {
                    holder.icon.setBackgroundResource(R.drawable.sfl_call_details_icon_callout);
                    subtitle = String.format("%s, %s", number, TimeUtils.formatDuration(duration));
                }
                break;
            case Calls.MISSED_TYPE:
                holder.icon.setBackgroundResource(R.drawable.sfl_call_details_icon_missed);
                subtitle = String.format("%s, %s", number, getMissedCallText(context));
                break;
            default:
                holder.icon.setBackgroundResource(R.drawable.sfl_call_details_icon_missed);
                subtitle = String.format("%s, %s", number, getMissedCallText(context));
                break;
        }

        holder.title.setText(TimeUtils.formatDateTime(date));
        holder.subtitle.setText(subtitle);
    }

    /**
     * Labels are read from resources on first use and then cached for the adapter's lifetime; a
     * cached empty string is read again.
     */
    private String unconnectText = null;
    private String missedCallText = null;

    private String getUnconnectText(Context ctx) {
        if (unconnectText == null || unconnectText.isEmpty()) {
            unconnectText = ctx.getResources().getString(R.string.sfl_callrecord_detail_unconnect);
        }

        return unconnectText;
    }

    private String getMissedCallText(Context ctx) {
        if (missedCallText == null || missedCallText.isEmpty()) {
            missedCallText = ctx.getResources().getString(R.string.sfl_callrecord_detail_misscall);
        }

        return missedCallText;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with attachToRoot false lets the list attach the row itself while the parent
        // still supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sfl_call_record_detail_item, parent, false);

        RecordItemViewHolder holder = new RecordItemViewHolder(this);

        holder.title = (TextView) view.findViewById(R.id.sfl_call_record_detail_title);
        holder.subtitle = (TextView) view.findViewById(R.id.sfl_call_record_detail_subtitle);
        holder.icon = view.findViewById(R.id.sfl_call_record_icon_calltype);

        view.setTag(holder);

        return view;
    }

}
