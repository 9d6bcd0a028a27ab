/*
 * Restyles ChooseRegionActivity's search box as it gains or loses focus, switching the clear
 * button, search icon and underline.
 */
package com.evrovan.safeline.app.account.region;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.safeline.R;

class FocusListener implements View.OnFocusChangeListener {
    final ChooseRegionActivity activity;

    FocusListener(ChooseRegionActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            int count = activity.searchInput.getText().length();
            // The clear button appears on focus only when there is text to clear; with an empty
            // box its visibility is left unchanged.
            if (count > 0) {
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.searchIcon.setVisibility(View.GONE);
            }
            activity.underline.setBackgroundColor(Color.parseColor("#4178c8"));
            ViewGroup.LayoutParams params = activity.underline.getLayoutParams();
            // Heights are raw pixels, 2 when focused and 1 otherwise; setLayoutParams is needed so
            // the new height is laid out.
            params.height = 2;
            activity.underline.setLayoutParams(params);
        } else {
            // Losing focus also hides the soft keyboard through the activity.
            activity.hideKeyboard();
            activity.clearButton.setVisibility(View.GONE);
            activity.searchIcon.setVisibility(View.VISIBLE);
            activity.underline.setBackgroundColor(activity.getResources().getColor(R.color.sfl_black_8_transparent));
            ViewGroup.LayoutParams params = activity.underline.getLayoutParams();
            params.height = 1;
            activity.underline.setLayoutParams(params);
        }
    }
}
