/*
 * Progress dialog whose back key can be blocked. When built non-cancelable, back-key events are
 * consumed before the dialog sees them; every other key is dispatched normally.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class BackKeyProgressDialog extends ProgressDialog {

    private boolean cancelable;

    public BackKeyProgressDialog(Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks the event handled, so both the press and the release of back are
        // swallowed.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && !cancelable) {
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

}
