package com.evrovan.safeline.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard helpers: one estimates from the window's visible frame whether the keyboard is up,
 * the other hides it for a given view's window.
 */
public class InputMethodUtils {

    /**
     * The soft keyboard is taken as shown when it covers more than a quarter of the window.
     */
    public static boolean isSoftInputShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Height minus visible bottom is the part the keyboard covers: with a height of 1920 and a
        // bottom of 1100, 820 is more than 480, so the keyboard counts as shown.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the view's window; a view not attached to a window has no token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
