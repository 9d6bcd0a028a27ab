/*
 * Serves fragments to a ViewPager straight from a raw list given at construction. The page count
 * is the list size, and each position casts its element to a Fragment.
 */
package com.evrovan.safeline.app.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class PagerFragmentAdapter extends FragmentPagerAdapter {
    final SledogViewPager pager;

    /**
     * Held by reference, not copied. Every element must be a Fragment, or getItem throws
     * ClassCastException.
     */
    private List fragments;

    public PagerFragmentAdapter(SledogViewPager pager, FragmentManager fm, List fragments) {
        super(fm);
        this.pager = pager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
