/*
 * Builds one white settings row from a layout, with an optional icon, switch, info icon,
 * description, count badge, arrow, underline and radio-style select icon. Every configure* variant
 * routes into configure and fixes some of its arguments; for example, configureWithListener always
 * passes arrow and underline off. setSelect, setSlideSwitch and setDescribe adjust a row after it
 * is configured. initViews, called by both constructors, looks up the views once, so every method
 * assumes the layout's ids exist.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;

/**
 * 设置页条目
 *
 */
public class SettingItemView extends FrameLayout {
    private View iconView;
    private View newCountIcon;
    private View infoIcon;
    private TextView titleView;
    private TextView descView;
    private TextView newCountView;
    private View arrowIcon;
    private SlideSwitchView slideSwitch;
    private View selectIcon;
    private SlideSwitchListener changeListener;
    private View underlineView;


    private Context context;

    public SettingItemView(Context context) {
        super(context);
        this.context = context;
        this.setClickable(true);
        initViews();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setClickable(true);
        initViews();
    }

    /**
     * A null onOff hides the switch and leaves its listener untouched, while a value shows it.
     * SlideSwitchView.setChecked notifies its current listener, and here it runs before
     * setOnChangeListener, so the state set here reaches only a listener left from an earlier
     * configure call, not the one passed now. A null click listener also makes the row
     * non-clickable, undoing the constructor's setClickable(true).
     */
    public void configure(int iconId, final Boolean onOff, boolean infoVisible, String title, final String desc, int newCount, boolean arrowVisible,
                          boolean underlineVisible, SlideSwitchListener changeListener, OnClickListener listener) {
        if (iconId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(iconId);
        }

        if (onOff == null) {
            slideSwitch.setVisibility(GONE);
        } else {
            slideSwitch.setVisibility(VISIBLE);
            slideSwitch.setChecked(onOff);
        }
        infoIcon.setVisibility(infoVisible ? VISIBLE : GONE);
        this.changeListener = changeListener;
        if (onOff != null) {
            slideSwitch.setOnChangeListener(this.changeListener);
        }

        titleView.setText(title);
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }
        // Only positive counts show the badge; 0 or a negative count hides both the number text
        // and its icon.
        if (newCount > 0) {
            newCountView.setText(newCount+"");
            newCountView.setVisibility(VISIBLE);
            newCountIcon.setVisibility(VISIBLE);
        } else {
            newCountView.setVisibility(GONE);
            newCountIcon.setVisibility(GONE);
        }

        if (underlineVisible) {
            underlineView.setVisibility(VISIBLE);
        } else {
            underlineView.setVisibility(GONE);
        }

        if (arrowVisible) {
            arrowIcon.setVisibility(VISIBLE);
        } else {
            arrowIcon.setVisibility(GONE);
        }

        this.setOnClickListener(listener);
        this.setClickable(listener != null);
    }

    public void configureWithListener(int iconId, final Boolean checked, boolean infoVisible, String title, final String desc, int newCount,
                                      SlideSwitchListener listener, OnClickListener clickListener) {
        configure(iconId, checked, infoVisible, title, desc, newCount, false, false, listener, clickListener);
    }

    public void configureIconText(int iconId, String title, final String desc, OnClickListener listener) {
        configureWithListener(iconId, null, false, title, desc, 0, null, listener);
    }

    public void configureIconTitle(int iconId, String title, OnClickListener listener) {
        configure(iconId, null, false, title, null, 0, true, true, null, listener);
    }

    public void configureWithCount(int iconId, String title, final String desc, int newCount, OnClickListener listener) {
        configureWithListener(iconId, null, false, title, desc, newCount, null, listener);
    }

    public void configureWithSwitch(int iconId, boolean checked, String title, final String desc, SlideSwitchListener listener) {
        configureWithListener(iconId, checked, false, title, desc, 0, listener, null);
    }

    public void configureSwitchListener(int iconId, boolean checked, String title, SlideSwitchListener listener, OnClickListener clickListener) {
        configure(iconId, checked, false, title, null, 0, false, true, listener, clickListener);
    }

    /**
     * configure never hides the select icon, so it appears only once setSelect runs and stays
     * visible on later calls with either state.
     */
    public void configureSelectable(boolean selected, String title, OnClickListener listener) {
        configureWithListener(0, null, false, title, null, 0, null, listener);
        setSelect(selected);
    }

    public void setSelect(boolean select) {
        selectIcon.setVisibility(VISIBLE);
        if (select) {
            selectIcon.setBackgroundResource(R.drawable.sfl_radio_select);
        } else {
            selectIcon.setBackgroundResource(R.drawable.sfl_radio_unselect);
        }
    }
    
    /**
     * Shows the switch and sets its state; the switch's listener, if one is set, is notified
     * through setChecked.
     */
    public void setSlideSwitch(boolean checked) {
        if (null != slideSwitch) {
        	slideSwitch.setVisibility(VISIBLE);
        	slideSwitch.setChecked(checked);
        }
    }
    
    /**
     * configure hides the description for empty text as well, but this hides it only for null, so
     * an empty string leaves a visible blank line.
     */
    public void setDescribe(String text) {
    	if (null != descView) {
    		if(null == text) {
    			descView.setVisibility(GONE);
    		} else {
    			descView.setVisibility(VISIBLE);
    			descView.setText(text);
    		}
    	}
    }
    
    /**
     * The white background makes each row opaque. Inflating with this as root attaches the
     * layout's children to the frame, so the later findViewById calls on this resolve the same
     * views as those on rootView.
     */
    private void initViews() {
        this.setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.sfl_setting_item_layout, this);
        iconView = rootView.findViewById(R.id.sfl_setting_item_icon);
        infoIcon = rootView.findViewById(R.id.sfl_setting_item_info_icon);
        newCountIcon = rootView.findViewById(R.id.sfl_setting_item_new_count_icon);
        titleView = (TextView) rootView.findViewById(R.id.sfl_setting_item_title);
        newCountView = (TextView) rootView.findViewById(R.id.sfl_setting_item_new_count);
        descView = (TextView) rootView.findViewById(R.id.sfl_setting_item_desc);
        slideSwitch = (SlideSwitchView) rootView.findViewById(R.id.sfl_setting_item_slide);

        selectIcon = findViewById(R.id.sfl_setting_item_select);
        arrowIcon = findViewById(R.id.sfl_setting_item_arrow);
        underlineView = findViewById(R.id.sfl_setting_item_underline);
    }
}
