/*
 * Row view for one blocked call. setData shows a looked-up display value for the number, or the
 * raw number when the lookup is empty. Below that it shows the block reason as a coloured label,
 * followed by the number's region, and it sets the select icon from the call's flagged field.
 * setSelectBgVisible and setIconSelected let callers toggle the selection background and the icon
 * separately.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.TelephonyHelper;
import com.evrovan.safeline.framework.blockcall.BlockedCall;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class BlockCallItemView extends FrameLayout {

    private TextView blockNameView;
    private TextView blockContentView;
    private View selectBgView;
    private View selectIconView;
    
    public BlockCallItemView(Context context) {
        
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.sfl_block_call_item_view, this);
        
        blockNameView = (TextView) v.findViewById(R.id.sfl_tv_block_name);
        blockContentView = (TextView) v.findViewById(R.id.sfl_tv_block_context);
        selectBgView = v.findViewById(R.id.sfl_blocklist_item_select_bg);
        selectIconView = v.findViewById(R.id.sfl_blocklist_item_select_icon);
        // Tags the icon with false; nothing in this class reads that tag.
        selectIconView.setTag(false);
    }

    /**
     * This constructor looks up the same views as the one above.
     */
    public BlockCallItemView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.sfl_block_call_item_view, this);
        blockNameView = (TextView) v.findViewById(R.id.sfl_tv_block_name);
        blockContentView = (TextView) v.findViewById(R.id.sfl_tv_block_context);
        selectBgView = v.findViewById(R.id.sfl_blocklist_item_select_bg);
        selectIconView = v.findViewById(R.id.sfl_blocklist_item_select_icon);
        selectIconView.setTag(false);
    }

    public void setIconSelected(boolean selected) {
        
        // Only the icon drawable changes; no selected state is kept in the view.
        if (selected) {
            selectIconView.setBackgroundResource(R.drawable.sfl_block_icon_select);
        } else {
            selectIconView.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
        }
    }
    
    public void setSelectBgVisible(boolean visible) {
        
        // INVISIBLE rather than GONE, so the row's layout keeps the background's space whether it
        // is shown or not.
        if (visible) {
            
            selectBgView.setVisibility(View.VISIBLE);
        } else {
            
            selectBgView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 设置每项的数据
     */
    public void setData(BlockedCall blockedCall) {
        // When the lookup returns null or an empty string, the raw phoneNumber is shown instead.
        String number = TelephonyHelper.queryNumber(blockedCall.phoneNumber);
        if (!TextUtils.isEmpty(number)) {
            
            blockNameView.setText(number);            
        } else {
            
            blockNameView.setText(blockedCall.phoneNumber);
        }
        
        String label = getTypeLabel(blockedCall);
        PhoneNumber region = new PhoneNumber(blockedCall.phoneNumber, true);
        // The region comes from a PhoneNumber built from the raw number; an empty region leaves
        // only the label.
        CharSequence text = buildSpannableText(label, region.getRegionName());
        
        blockContentView.setText(text);
        setIconSelected(blockedCall.flagged);
    }
    
    private SpannableString buildSpannableText(String label, String region) {
        
        // Builds "label,  region" (a comma and two spaces) or the label alone when the region is
        // empty; for example, label "L" and region "R" give "L,  R".
        StringBuffer sb = new StringBuffer();
        sb.append(label);
        
        if (!TextUtils.isEmpty(region)) {

            sb.append(",  ");
            sb.append(region);
        }
        
        String text =  sb.toString();
        SpannableString spanText = new SpannableString(text);
        
        // Only the first label.length() characters are coloured, which is exactly the label
        // because it is appended first; the separator and region keep the default text colour.
        ForegroundColorSpan colorspan = new ForegroundColorSpan(Color.parseColor("#FF5000"));
        spanText.setSpan(colorspan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return spanText; 
    }
    
    /**
     * 根据拦截类型 获得描述文本
     */
    private String getTypeLabel(BlockedCall blockedCall) {
        
        // Remarks are compared exactly and case-sensitively, and remark must not be null or equals
        // throws. Any value that matches none of the three strings, including an empty one, gets
        // the non-white label.
        if (blockedCall.remark.equals("backlist")) {
            
            return getContext().getResources().getString(R.string.sfl_black_list);
        } else if (blockedCall.remark.equals("unknow_number")) {
            
            return getContext().getResources().getString(R.string.sfl_unknow_number);
        } else if (blockedCall.remark.equals("conceal_number")) {
            
            return getContext().getResources().getString(R.string.sfl_conceal_number);
        } else {
            return getContext().getResources().getString(R.string.sfl_non_white);
        }
    }
}
