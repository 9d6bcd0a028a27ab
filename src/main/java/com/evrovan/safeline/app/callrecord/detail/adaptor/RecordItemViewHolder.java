/*
 * Holds the title, subtitle and call-type icon views of one record row, so bindView need not look
 * them up again.
 */
package com.evrovan.safeline.app.callrecord.detail.adaptor;

import android.view.View;
import android.widget.TextView;

class RecordItemViewHolder {
    final RecordListAdapter adapter;

    public TextView title;
    public TextView subtitle;
    public View icon;

    RecordItemViewHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }
}
