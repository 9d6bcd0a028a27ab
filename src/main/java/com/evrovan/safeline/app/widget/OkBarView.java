/*
 * Confirm bar that inflates its layout and, on every setEnabled call, recolours its text and
 * switches its icon between the normal and gray add-ok drawables. Before the first call it looks
 * as the layout defines it, and all instances share the two colours.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class OkBarView extends FrameLayout {
    
    private static int enabledColor = Color.parseColor("#4178c8");
    private static int disabledColor = Color.parseColor("#8cafdc");
    
    private View iconView;
    private TextView textView;
    
    public OkBarView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sfl_ok_bar_view, this);
        iconView = view.findViewById(R.id.sfl_v_icon);
        textView = (TextView) view.findViewById(R.id.sfl_tv_text);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        
        // The View's enabled flag is updated first; the colour and icon then follow it.
        super.setEnabled(enabled);
        
        if (enabled) {
            
            textView.setTextColor(enabledColor);
            
            iconView.setBackgroundResource(R.drawable.sfl_blacklist_add_ok);
        } else {
            
            textView.setTextColor(disabledColor);
            iconView.setBackgroundResource(R.drawable.sfl_blacklist_add_ok_gray);
        }
    }

}
