/*
 * Lists contacts that matched a search keyword, with the keyword highlighted in the shown text.
 * Each row shows the contact's name, and a second line holding its first phone number followed by
 * its sort key. setData swaps in the keyword and the result list. getView binds rows through a
 * MatchViewHolder kept in each view's tag, then highlightMatch colours the first case-insensitive
 * occurrence of the keyword.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.safeline.R;

import java.util.ArrayList;

public class ContactMatchAdapter extends BaseAdapter {
    private String keyword;

    /**
     * Replaced by reference in setData; getCount and getItem tolerate null.
     */
    private ArrayList items = new ArrayList();

    public ContactMatchAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null, but a negative position still reaches items.get
        // and throws.
        return (items != null && items.size() > position) ? (ContactItem)items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself only for 1..size-1; position 0 and anything out of range
        // give 0.
        return (position > 0 && position < items.size()) ? position : 0;
    }

    /**
     * Stores both by reference and doesn't notify data-set observers.
     */
    public void setData(String keyword, ArrayList items) {
        this.keyword = keyword;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MatchViewHolder holder;

        // A new view has its children looked up once and stored as the tag; a recycled view reuses
        // that holder.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.sfl_black_contact_match_item, parent, false);
            holder = new MatchViewHolder(this);
            holder.nameView = (TextView)view.findViewById(R.id.sfl_black_contact_name);
            holder.numberView = (TextView)view.findViewById(R.id.sfl_black_contact_number);
            holder.checkView = (ImageView)view.findViewById(R.id.sfl_img_check);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (MatchViewHolder)view.getTag();
        }

        // Assumes a valid position and at least one phone number per contact; a null item or an
        // empty number list throws below.
        ContactItem contact = (ContactItem)getItem(position);

        holder.nameView.setText(contact.displayName);
        // Example: first number "5551234" and sort key "R C" show as "5551234 R C".
        holder.numberView.setText(String.format("%s %s", contact.phoneNumbers.get(0), contact.sortKey));
        if(contact.selected) {
            holder.checkView.setBackgroundResource(R.drawable.sfl_block_icon_select);
        }
        else {
            holder.checkView.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
        }

        highlightMatch(holder.nameView, contact.displayName);
        // Only the first number is matched. Its offsets line up with the view text because that
        // text begins with the number.
        highlightMatch(holder.numberView, (String)contact.phoneNumbers.get(0));

        return view;
    }

    private void highlightMatch(TextView v, String data) {
        if(!TextUtils.isEmpty(data) && !TextUtils.isEmpty(keyword)) {
            // Searches data but spans v's current text, so the offsets fit only when that text
            // begins with data; the length check keeps the span inside data.
            int start = data.toLowerCase().indexOf(keyword.toLowerCase());
            if(start >= 0 && start + keyword.length() <= data.length()) {
                SpannableString stringSpan = new SpannableString(v.getText());
                // 文字符号高亮,蓝色前景
                stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#4178c8")), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(stringSpan);
            }
        }
    }
}
