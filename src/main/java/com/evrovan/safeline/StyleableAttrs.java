/*
 * Re-exports three styleable attribute arrays from the generated R class as public constants, so
 * the custom views can read their attributes through this one class.
 */
package com.evrovan.safeline;

/**
 * The attribute arrays of the app's custom views, read by index in the order declared in
 * res/values/attrs.xml.
 */
public final class StyleableAttrs {

    public static final int[] sfl_LoadingEmptyTipView = R.styleable.sfl_LoadingEmptyTipView;
    public static final int[] sfl_SledogEditText = R.styleable.sfl_SledogEditText;
    public static final int[] sfl_SledogViewPager = R.styleable.sfl_SledogViewPager;
}
