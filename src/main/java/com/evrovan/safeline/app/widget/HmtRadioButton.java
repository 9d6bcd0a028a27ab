/*
 * Radio-style option row with a title, a tip line and a select icon, inflated from its layout;
 * both constructors share bindViews to find the child views. The view keeps no selected state of
 * its own; setSelect only swaps the icon drawable, so any grouping or exclusivity between rows is
 * left to the caller.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class HmtRadioButton extends FrameLayout {

    private TextView titleView;
    private TextView tipView;
    private View selectIconView;
    
    public HmtRadioButton(Context context) {
        
        super(context);
        
        View view = LayoutInflater.from(context).inflate(R.layout.sfl_hmt_radio_view, this);
        bindViews(view);
    }

    public HmtRadioButton(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
        View view = LayoutInflater.from(context).inflate(R.layout.sfl_hmt_radio_view, this);
        bindViews(view);
    }
    
    private void bindViews(View v) {
        
        titleView = (TextView) v.findViewById(R.id.sfl_tv_rules_title);
        tipView = (TextView) v.findViewById(R.id.sfl_tv_rules_tip);
        selectIconView = v.findViewById(R.id.sfl_v_select_icon);
    }
    
    /**
     * Both arguments are string resource ids passed to TextView.setText(int); an int that is not a
     * string resource makes the lookup throw Resources.NotFoundException.
     */
    public void setTitleAndTip(int title, int tip) {
        
        titleView.setText(title);
        tipView.setText(tip);
    }
    
    public void setSelect(boolean select) {
        
        if (select) {
            
            selectIconView.setBackgroundResource(R.drawable.sfl_radio_select);
        } else {
            
            selectIconView.setBackgroundResource(R.drawable.sfl_radio_unselect);
        }
    }
}
