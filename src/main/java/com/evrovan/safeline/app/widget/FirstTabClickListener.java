/*
 * Moves the pager to its first page on click: it selects the first tab button, deselects the
 * second, then sets the ViewPager to item 0.
 */
package com.evrovan.safeline.app.widget;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final SledogViewPager pager;

    FirstTabClickListener(SledogViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.firstTabButton.select();
        pager.secondTabButton.deselect();
        pager.viewPager.setCurrentItem(0);
    }
}
