/*
 * Converts dp values to whole pixels using the display density of the given context.
 */
package com.evrovan.safeline.app.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts density-independent pixels to pixels of this display.
     */
    public static int dpToPx(Context context, double dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int dipToPx(Context context, double dp) {
        return dpToPx(context, dp);
    }
}
