/*
 * Keeps the two tab buttons in step with swipes. When the ViewPager selects page 0 or 1, it
 * selects the matching button and deselects the other. Scroll callbacks are ignored.
 */
package com.evrovan.safeline.app.widget;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final SledogViewPager pager;

    PagerPageChangeListener(SledogViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond 1 leave both buttons unchanged, so only the first two pages are
        // mirrored.
        switch (position) {
            case 0:
                pager.firstTabButton.select();
                pager.secondTabButton.deselect();
                break;
            case 1:
                pager.firstTabButton.deselect();
                pager.secondTabButton.select();
                break;
            default:
                break;
        }
    }
}
