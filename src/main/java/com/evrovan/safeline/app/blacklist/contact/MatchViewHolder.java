/*
 * Caches one match row's name, number and check views, along with the adapter that created it.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.widget.ImageView;
import android.widget.TextView;

public class MatchViewHolder {
    public TextView nameView;
    public TextView numberView;
    ImageView checkView;

    final ContactMatchAdapter adapter;

    public MatchViewHolder(ContactMatchAdapter adapter) {
        this.adapter = adapter;
    }
}
