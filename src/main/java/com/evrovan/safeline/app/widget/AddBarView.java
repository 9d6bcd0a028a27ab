/*
 * Frame view that only inflates the add-bar layout into itself so it can be placed from XML. It
 * has no behaviour of its own, and the attribute-set constructor is its only constructor.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evrovan.safeline.R;

public class AddBarView extends FrameLayout {
    
    public AddBarView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sfl_add_bar_view, this);
    }
}
