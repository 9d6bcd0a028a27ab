/*
 * Counterpart of the first-tab listener: a click deselects the first tab button, selects the
 * second and moves the ViewPager to item 1.
 */
package com.evrovan.safeline.app.widget;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final SledogViewPager pager;

    SecondTabClickListener(SledogViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.firstTabButton.deselect();
        pager.secondTabButton.select();
        pager.viewPager.setCurrentItem(1);
    }
}
