/*
 * Compound text field whose behaviour is chosen by a mode attribute: plain editing, a phone number
 * with a region prefix and clear button, a read-only label with an arrow, or number entry with a
 * send-code button and countdown. The constructor inflates the layout, wires the text watcher,
 * focus and click listeners, then applies the styled attributes. The mode is applied before text
 * and hint so that labelMode routes them to the right view. Helper classes in this package read
 * and write the package-visible fields such as editView, clearView, callback, validating and
 * phoneRegionMode.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.StyleableAttrs;
import com.evrovan.safeline.app.util.DisplayUtils;
import com.evrovan.safeline.app.startup.DebugSwitches;

public class SledogEditTextInput extends LinearLayout {
    EditText editView;
    View clearView;
    private TextView labelView;
    private View iconView;
    private View reEditView;
    private View regionView;
    private TextView regionTextView;
    private View arrowView;
    View underlineView;
    Button validButton;
    private CountDownTimer countDownTimer;

    SledogEditTextListener callback;

    /**
     * True once a countdown starts; while it is set, setValidateButtonEnable only records its
     * argument in validateEnabled and leaves the button alone.
     */
    boolean validating = false;
    boolean validateEnabled = true;
    String validTimeLeftHint;

    private View.OnClickListener validClickListener;

    /**
     * These values are matched against the integer read from attribute index 0; any other value
     * behaves like modeDefault, because applyInputMode changes nothing for it.
     */
    private final int modeDefault = 0;
    private final int modePhoneRegion = 1;
    private final int modeLabel = 2;
    private final int modeValid = 3;

    private int inputMode = modeDefault;
    boolean lineVisible = true;
    boolean underlineFocusable = true;
    boolean phoneRegionMode = false;
    private boolean labelMode = false;
    boolean canTypeSpace = true;

    public SledogEditTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sfl_slg_widget_edittext_layout, this);
        editView = (EditText)findViewById(R.id.sfl_slg_edittext_editview);
        labelView = (TextView)findViewById(R.id.sfl_slg_edittext_textview);
        clearView = (View)findViewById(R.id.sfl_slg_edittext_clearphone);
        underlineView = findViewById(R.id.sfl_slg_edittext_underline);
        iconView = findViewById(R.id.sfl_slg_edittext_icon);
        validButton = (Button)findViewById(R.id.sfl_slg_edittext_valid);
        regionView = (View)findViewById(R.id.sfl_slg_edittext_phone_region);
        regionTextView = (TextView)findViewById(R.id.sfl_slg_edittext_phone_region_tv);
        arrowView = (View)findViewById(R.id.sfl_slg_edittext_arrow);
        // The listeners are attached before applyAttributes, so the setText call there already
        // passes through InputTextWatcher; callback is still null at that point, so nothing is
        // forwarded.
        setEditAction(context);
        setClickAction(context);

        applyAttributes(context, attrs);

    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.sfl_SledogEditText);

        Drawable iconDrawable = a.getDrawable(3);
        if (iconDrawable != null) {
            iconView.setBackgroundDrawable(iconDrawable);
        }

        // Read and applied before hint and text, because applyInputMode sets labelMode, which
        // decides whether setHint and setText target the label or the edit field.
        inputMode = a.getInt(0, modeDefault);
        applyInputMode(context);

        boolean iconVisible = a.getBoolean(10, true);
        setIconVisibility(iconVisible ? VISIBLE : GONE);

        // This read overrides what applyInputMode set, so label mode shows its arrow only if
        // attribute 11 is true.
        boolean arrowVisible = a.getBoolean(11, false);
        setArrowVisibility(arrowVisible ? VISIBLE : GONE);

        String hint = a.getString(1);
        setHint(hint);

        int hintColor = a.getColor(2, getResources().getColor(R.color.sfl_black_40_transparent));
        setHintColor(hintColor);

        String text = a.getString(4);
        setText(text);

        float textSize = a.getDimension(5, DisplayUtils.dpToPx(context, 16.0F));
        setTextSize(textSize);

        int textColor = a.getColor(6, Color.WHITE);
        setTextColor(textColor);

        // When the line is hidden, its color and height attributes are never read.
        lineVisible = a.getBoolean(7, true);
        if (lineVisible) {
            int lineColor = a.getColor(8, getResources().getColor(R.color.sfl_black_8_transparent));
            setLineColor(lineColor);

            float lineHeight = a.getDimension(9, DisplayUtils.dpToPx(context, 0.5));
            setLineHeight(lineHeight);

            underlineView.setVisibility(View.VISIBLE);
        } else {
            underlineView.setVisibility(View.GONE);
        }

        a.recycle();
    }

    private void applyInputMode(Context context) {
        if (inputMode == modeLabel) {
            editView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            setArrowVisibility(View.VISIBLE);
            underlineFocusable = false;

            labelMode = true;
        } else if (inputMode == modePhoneRegion) {
            setArrowVisibility(GONE);
            setPhoneRegionVisibility(VISIBLE);
            setInputType(InputType.TYPE_CLASS_PHONE);
            underlineFocusable = false;

            phoneRegionMode = true;
        } else if (inputMode == modeValid) {
            setArrowVisibility(GONE);
            setInputType(InputType.TYPE_CLASS_NUMBER);
            validButton.setVisibility(VISIBLE);
            underlineFocusable = false;

            validTimeLeftHint = context.getString(R.string.sfl_account_register_valid_timeleft);
        }
    }

    public void setText(String text) {
        if (labelMode) {
            labelView.setText(text);
        } else {
            editView.setText(text);
        }
    }

    public String getText() {
        return labelMode ? labelView.getText().toString() : editView.getText().toString();
    }

    public void setPhoneRegion(String region) {
        if (regionTextView != null) {
            regionTextView.setText(region);
        }
    }

    /**
     * Returns null only when the region text view is missing from the layout.
     */
    public String getPhoneRegion() {
        if (regionTextView != null) {
            return regionTextView.getText().toString();
        }
        return null;
    }

    /**
     * Joins the region, with its plus signs removed, to the typed number: region "+1" and input
     * "5550100" give "15550100".
     */
    public String getPhoneNumber() {
        String region = getPhoneRegion();
        region = region.replace("+", "");
        return region + editView.getText();
    }

    public void setRegionClickListener(View.OnClickListener listener) {
        if (regionView != null) {
            regionView.setOnClickListener(listener);
        }
    }

    public void setTextSize(float size) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
        editView.setTextColor(color);
    }

    public void setLineColor(int color) {
        underlineView.setBackgroundColor(color);
    }

    /**
     * Replaces the underline's layout params with new LinearLayout params, which drops any margins
     * from the layout. The height is truncated, so 0.75 px becomes 0 and 1.5 px becomes 1.
     */
    public void setLineHeight(float height) {
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, (int)height);
        underlineView.setLayoutParams(params);
    }

    public void setUnderLineFocusable(boolean underLineFocusable) {
        this.underlineFocusable = underLineFocusable;
    }

    public void clearText() {
        setText("");
    }

    public void setHint(String hint) {
        if (labelMode) {
            labelView.setHint(hint);
        } else {
            editView.setHint(hint);
        }
    }

    public void setHintColor(int color) {
        if (editView != null) {
            editView.setHintTextColor(color);
        }
        if (labelView != null) {
            labelView.setHintTextColor(color);
        }
    }

    /**
     * Replaces every existing filter on the field with a single length limit.
     */
    public void setTextLength(int length) {
        InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(length)};
        editView.setFilters(filter);
    }

    private void setEditAction(Context context) {
        editView.addTextChangedListener(new InputTextWatcher(this));
        editView.setOnFocusChangeListener(new SledogEditFocusListener(this, context));
    }

    /**
     * The button's current label and the normal text color are captured first so the timer can
     * receive them, before the button is greyed out. Any running timer is cancelled so two
     * countdowns never drive the button at once. The countdown lasts 60 s (6 s with network
     * debugging) and ticks every 1000 ms, about 60 or 6 ticks. The external listener runs last,
     * after validating is set.
     */
    void startCountdown(View view) {
        final String text = validButton.getText().toString();
        final int color = getResources().getColor(R.color.sfl_white_87_transparent);

        validButton.setEnabled(false);
        validButton.setTextColor(getResources().getColor(R.color.sfl_white_40_transparent));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long timeteval = 60 * 1000;
        if (DebugSwitches.isNetDebugEnabled()) {
            timeteval = 6 * 1000;
        }
        countDownTimer = new CodeCountDownTimer(this, timeteval, 1000, text, color);
        countDownTimer.start();
        validating = true;
        if (validClickListener != null) {
            validClickListener.onClick(view);
        }
    }

    /**
     * Outside a countdown, the button's enabled state and text color change at once. During a
     * countdown the request is only stored in validateEnabled, and the countdown's disabled look
     * stays in place.
     */
    public void setValidateButtonEnable(boolean enable) {
        if (!validating) {
            validButton.setEnabled(enable);
            int color = enable ? R.color.sfl_white_87_transparent : R.color.sfl_white_40_transparent;
            validButton.setTextColor(getResources().getColor(color));
        } else {
            this.validateEnabled = enable;
        }
    }

    /**
     * The clear button gets SendCodeClickListener and the code button gets InputClickListener,
     * each holding a reference to this view.
     */
    private void setClickAction(Context context) {
        clearView.setOnClickListener(new SendCodeClickListener(this));
        validButton.setOnClickListener(new InputClickListener(this));
    }

    public void setValidClickListener(View.OnClickListener listener) {
        validClickListener = listener;
    }

    /**
     * Public way to run startCountdown, which also invokes the listener set through
     * setValidClickListener.
     */
    public void setValidClick(View view) {
        startCountdown(view);
    }

    /**
     * Makes the field focusable again in case that was turned off, requests focus both normally
     * and as from touch, then moves the cursor after the last character.
     */
    public void focusInput() {
        if (editView != null) {
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocus();
            editView.requestFocusFromTouch();
            editView.setSelection(editView.getText().length());
        }
    }

    public void setCallback(SledogEditTextListener listener) {
        this.callback = listener;
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setPhoneRegionVisibility(int visibility) {
        regionView.setVisibility(visibility);
    }

    public void setInputType(int type) {
        editView.setInputType(type);
    }

    /**
     * The re-edit view is looked up on first use and cached.
     */
    public void setReEditOnClickListener(View.OnClickListener listener) {
        if (reEditView == null) {
            reEditView = (View)findViewById(R.id.sfl_slg_edittext_reedit);
        }
        reEditView.setOnClickListener(listener);
    }

    public void setItemOnClickListener(View.OnClickListener listener) {
        labelView.setOnClickListener(listener);
    }

    public EditText getEditView() {
        return editView;
    }

    public void setCanTypeSpace(boolean canSpace) {
        this.canTypeSpace = canSpace;
    }

}
