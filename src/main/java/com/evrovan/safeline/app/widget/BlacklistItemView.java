/*
 * Renders one block-list row. The constructor inflates the row layout into this frame and caches
 * its title, subtitle and select-icon views. setData then fills them from a BlockEntry: the title
 * follows a fixed priority, the subtitle depends only on the whitelist flag, and the entry's
 * marked flag picks the select-icon image.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.TelephonyHelper;
import com.evrovan.safeline.framework.block.BlockEntry;

public class BlacklistItemView extends FrameLayout {

    private TextView nameView;
    private TextView contextView;
    private View selectIcon;

    public BlacklistItemView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.sfl_blacklist_item_view, this);
        nameView = (TextView) root.findViewById(R.id.sfl_tv_black_name);
        contextView = (TextView) root.findViewById(R.id.sfl_tv_black_context);
        selectIcon = root.findViewById(R.id.sfl_blocklist_item_select_icon);
        selectIcon.setTag(false);
    }

    public void setSelectedIcon(boolean isSelect) {


        if(isSelect)
            selectIcon.setBackgroundResource(R.drawable.sfl_block_icon_select);
        else
            selectIcon.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether or
     * not selection is shown.
     */
    public void setSelectIconVisible(boolean isVisible){
        if(isVisible){
            selectIcon.setVisibility(View.VISIBLE);
        }else{
            selectIcon.setVisibility(View.INVISIBLE);
        }
    }

    private String formatName(String number) {
        return TelephonyHelper.queryNumber(number);
    }

    /**
     * The title is chosen in this order: regex entries first (category "REGEX" also matches, since
     * the test ignores case), then non-empty content, then the name from
     * TelephonyHelper.queryNumber, and last the raw number. For example, a non-regex entry with
     * empty content whose lookup returns empty shows its bare number.
     */
    public void setData(BlockEntry entry) {
        //正则显示 xxx*
        if (entry.category.equalsIgnoreCase("regex")) {
            nameView.setText(entry.number + "*");
        } else {
            if (!TextUtils.isEmpty(entry.content)) {
                nameView.setText(entry.content);
            } else {
                String name = formatName(entry.number);
                if (!TextUtils.isEmpty(name)) {
                    nameView.setText(name);
                } else {
                    nameView.setText(entry.number);
                }
            }
        }

        if (entry.isWhitelist) {
            contextView.setText(R.string.sfl_white_call);
        } else {
            contextView.setText(R.string.sfl_block_call);
        }

        setSelectedIcon(entry.marked);
    }
}
