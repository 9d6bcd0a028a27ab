/*
 * Two-tab pager: a navigation bar holding two MainTabButtons sits over a ViewPager that shows two
 * fragments. The attribute constructor inflates the layout and reads colors and sizes into fields.
 * setupTabs must then be called once with a FragmentManager and both fragments. It styles the
 * buttons from those fields, selects the first tab, and creates the adapter and page-change
 * listener. The click and page listeners receive this view and can reach viewPager and both tab
 * buttons through their package-visible fields.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrovan.safeline.R;
import com.evrovan.safeline.StyleableAttrs;
import com.evrovan.safeline.app.util.DisplayUtils;
import com.evrovan.safeline.app.tabhost.MainTabButton;

import java.util.ArrayList;
import java.util.List;

public class SledogViewPager extends RelativeLayout {
    ViewPager viewPager;
    private LinearLayout navigationLayout;
    private int selectTextColor;
    private int unselectTextColor;
    private int indicatorColor;
    private int dividerColor;
    private float indicatorHeight;
    private float dividerHeight;
    private List<Fragment> fragments;

    private View shadowView;

    private PagerFragmentAdapter pagerAdapter;

    MainTabButton firstTabButton;
    MainTabButton secondTabButton;

    /**
     * This constructor inflates nothing and reads no attributes, so viewPager and the navigation
     * bar stay null.
     */
    public SledogViewPager(Context context) {
        super(context);
    }

    public SledogViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sfl_slg_viewpager_layout, this);
        viewPager = (ViewPager)this.findViewById(R.id.sfl_view_paper);
        navigationLayout = (LinearLayout)findViewById(R.id.sfl_tab_navigation);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.sfl_SledogViewPager);
        selectTextColor = a.getColor(0, Color.parseColor("#78A5FF"));
        unselectTextColor = a.getColor(1, Color.WHITE);
        indicatorColor = a.getColor(4, Color.parseColor("#4178c8"));

        dividerColor = a.getColor(6, Color.parseColor("#0c000000"));
        // The default of 96 is used directly as pixels, not dp. The new RelativeLayout params
        // replace those from the layout and carry only full width and this height, with no
        // positioning rules.
        float height = a.getDimension(2, 96);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)height);
        navigationLayout.setLayoutParams(params);

        int backgroundColor = a.getColor(3, Color.WHITE);
        navigationLayout.setBackgroundColor(backgroundColor);

        // Heights stay floats here and are truncated to whole pixels when passed to the tab
        // buttons, so 2.5 px becomes 2.
        indicatorHeight = a.getDimension(5, DisplayUtils.dpToPx(context, 2.0F));
        dividerHeight = a.getDimension(7, DisplayUtils.dpToPx(context, 0.5));

        a.recycle();

    }

    /**
     * Both buttons get the same colors and indicator styles. The first starts selected and the
     * second deselected, matching the ViewPager's initial page 0.
     */
    public void setupTabs(FragmentManager fm, String title1, String title2, Fragment fragment1, Fragment fragment2) {
        firstTabButton = (MainTabButton)findViewById(R.id.sfl_tab_btn_1);
        secondTabButton = (MainTabButton)findViewById(R.id.sfl_tab_btn_2);

        firstTabButton.setButtonText(title1);
        firstTabButton.setTextSelectColor(selectTextColor);
        firstTabButton.setTextUnSelectColor(unselectTextColor);
        firstTabButton.setSelectedIndicator((int)indicatorHeight, indicatorColor);
        firstTabButton.setUnselectedIndicator((int) dividerHeight, dividerColor);
        firstTabButton.select();
        firstTabButton.setOnClickListener(new FirstTabClickListener(this));

        secondTabButton.setButtonText(title2);
        secondTabButton.setTextSelectColor(selectTextColor);
        secondTabButton.setTextUnSelectColor(unselectTextColor);
        secondTabButton.setSelectedIndicator((int) indicatorHeight, indicatorColor);
        secondTabButton.setUnselectedIndicator((int) dividerHeight, dividerColor);
        secondTabButton.deselect();
        secondTabButton.setOnClickListener(new SecondTabClickListener(this));


        fragments = new ArrayList<Fragment>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        setupPager(fm);
    }

    public int getCurrentPos() {
        return viewPager.getCurrentItem();
    }

    public void setNavigationBgResId(int resId) {
        navigationLayout.setBackgroundResource(resId);
    }

    /**
     * The shadow view is looked up on the first call and cached.
     */
    public void setShadowVisible(boolean visible) {
        if (shadowView == null) {
            shadowView = findViewById(R.id.sfl_shadowtop);
        }
        shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * setupTabs builds the fragment list just before this call, so the adapter gets a list with
     * fragment1 first and fragment2 second.
     */
    private void setupPager(FragmentManager fm) {
        pagerAdapter = new PagerFragmentAdapter(this, fm, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
    }
}
