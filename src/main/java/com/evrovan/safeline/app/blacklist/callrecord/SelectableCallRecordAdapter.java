/*
 * Extends the call-record adapter so each row is a CallInfoItemViewSelected whose icon shows
 * whether its list position is in the selections map. newView and bindView both reapply the icon
 * from the map, so recycled rows show the right state. toggleSelection adds or removes a position
 * and stores the row's name and number as read at tap time. getSelectedItems returns the map
 * itself, keyed by position, and the activity reads it when adding.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.safeline.app.widget.CallInfoItemView;

import java.util.HashMap;

public class SelectableCallRecordAdapter extends
        com.evrovan.safeline.app.callrecord.CallRecordAdapter {

    @SuppressLint("UseSparseArrays")
    private HashMap selections = new HashMap();

    public SelectableCallRecordAdapter(Context context, Cursor cursor,
                             boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        if (convertView instanceof CallInfoItemViewSelected) {
            CallInfoItemView view = (CallInfoItemViewSelected) convertView;
            bindItem(view, context, cursor);
        }
        refreshSelection((CallInfoItemViewSelected) convertView, cursor.getPosition());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        CallInfoItemView view = new CallInfoItemViewSelected(context);
        // bindItem returns the view to use, and the icon is set on that returned view.
        view = bindItem(view, context, cursor);
        refreshSelection((CallInfoItemViewSelected) view, cursor.getPosition());
        return view;
    }

    public void setItemSelected(View view, boolean selected) {
        if (view instanceof CallInfoItemViewSelected) {
            ((CallInfoItemViewSelected) view).setSelected(selected);
        }
    }

    private void refreshSelection(CallInfoItemViewSelected convertView, int position) {
        if (selections.containsKey(position)) {
            setItemSelected(convertView, true);
        } else {
            setItemSelected(convertView, false);
        }
    }

    /**
     * Selecting reads the number and name columns for that position at tap time. For example,
     * tapping position 2 twice first stores its contact and sets the icon, then removes the entry
     * and clears the icon.
     */
    public void toggleSelection(View item, int position) {

        if (selections.containsKey(position)) {
            selections.remove(position);
            setItemSelected(item, false);
        } else {
            // 获取到选中的号码和对应的联系人名字
            String num = getColumnText(position, "number");
            String name = getColumnText(position, "name");
            selections.put(position, new SelectedContact(name, num));
            setItemSelected(item, true);
        }
    }

    /**
     * Returns true only when at least one row is selected.
     */
    public boolean initLookups() {
        boolean hasSelected = !selections.isEmpty();
        return hasSelected;
    }

    /**
     * getItem moves the adapter's cursor to the position and returns it. The result is empty text
     * when the item is not a Cursor, the cursor is closed, or any exception is thrown and printed.
     * An unknown column gives index -1, whose getString throws, so it also yields empty text.
     */
    private String getColumnText(int position, String columnName) {
        try {
            Object item = getItem(position);
            if (item instanceof Cursor) {
                Cursor cursor = (Cursor) item;
                if (!cursor.isClosed()) {
                    int numberColumnIndex = cursor.getColumnIndex(columnName);
                    String number = cursor.getString(numberColumnIndex);
                    return number;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getSelectedCount() {
        return selections.size();
    }

    /**
     * Returns the map itself, not a copy, so callers see current selections and can change them.
     */
    public HashMap getSelectedItems() {
        return selections;
    }
}
