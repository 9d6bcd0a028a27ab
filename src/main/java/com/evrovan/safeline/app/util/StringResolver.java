/*
 * String helpers: one reads a resource string through the registered app context, the other picks
 * which number text to show for a call.
 */
package com.evrovan.safeline.app.util;

import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;

public class StringResolver {

    public static String getString(int resId) {
        return AppContextHolder.getAppContext().getContext().getString(resId);
    }

    /**
     * The number text to show: the first of the call's own number, the parsed number and the
     * queried number that is not empty.
     */
    public static String resolveLabel(String label, String rawNumber, String query) {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        // TextUtils.isEmpty treats null and "" the same. For example, with ("", null, "110") the
        // result is "110", and if all three are empty the query is returned as it is, possibly
        // null.
        return !TextUtils.isEmpty(rawNumber) ? rawNumber : query;
    }
}
