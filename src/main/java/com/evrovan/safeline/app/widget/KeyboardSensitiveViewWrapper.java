/*
 * Frame that compares its current height with each new height it is measured against and reports
 * the change to an ActionCallback. It calls onPositive when it is about to shrink and onNegative
 * when it is about to grow.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardSensitiveViewWrapper extends FrameLayout {

    private ActionCallback listener;
    
    public KeyboardSensitiveViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardSensitiveViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardSensitiveViewWrapper(Context context) {
        super(context);
    }
    
    public void setInputMethodSwitchListener(ActionCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: if the current height is 1800 and the new spec gives 1000, onPositive fires;
        // from 1000 to 1800, onNegative fires. A current height of 0, before the first layout,
        // fires nothing, and neither does an equal size.
        int sizeSpecHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int height = getHeight();
        if (listener != null) {
            if (height > sizeSpecHeight) {
                listener.onPositive();
            } else if (height < sizeSpecHeight && height > 0) {
                listener.onNegative();
            }
        }
        // The listener runs before the real measure and can fire on every measure pass while the
        // two heights differ.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
