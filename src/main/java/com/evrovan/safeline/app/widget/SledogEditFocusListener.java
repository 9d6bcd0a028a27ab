/*
 * Restyles a text input when it gains or loses focus, then reports the change to the input's
 * callback. In phone-region mode, the clear view shows only while focused with non-empty text and
 * hides on blur. When the underline is both focus-aware and visible, it swaps colour resources and
 * thickness: 1 dp focused, 0.5 dp unfocused.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.DisplayUtils;

class SledogEditFocusListener implements View.OnFocusChangeListener {

    final SledogEditTextInput input;
    final Context context;

    SledogEditFocusListener(SledogEditTextInput input, Context context) {
        this.input = input;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            if (input.phoneRegionMode) {
                if (input.getText().length() > 0)
                    input.clearView.setVisibility(View.VISIBLE);
            }
            if (input.underlineFocusable && input.lineVisible) {
                input.underlineView.setBackgroundResource(R.color.sfl_edit_underline_focus);
                // The cast assumes the underline sits in a LinearLayout; the params are changed
                // and set back so the view is laid out again with the new height.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) input.underlineView.getLayoutParams();
                param.height = DisplayUtils.dpToPx(context, 1.0f);
                input.underlineView.setLayoutParams(param);
            }
        } else {
            if (input.phoneRegionMode)
                input.clearView.setVisibility(View.GONE);
            if (input.underlineFocusable && input.lineVisible) {
                input.underlineView.setBackgroundResource(R.color.sfl_edit_underline);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) input.underlineView.getLayoutParams();
                param.height = DisplayUtils.dpToPx(context, 0.5f);
                input.underlineView.setLayoutParams(param);
            }
        }

        // The callback is optional and runs after restyling, for both gaining and losing focus.
        if (input.callback != null)
            input.callback.onFocusChanged(hasFocus);

    }
}
