/*
 * A TextView subclass that adds no behaviour and only forwards its two constructors to TextView;
 * the (Context, AttributeSet) form is the one layout inflation calls.
 */
package com.evrovan.safeline.app.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CallShowTextView extends TextView {

    public CallShowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CallShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
