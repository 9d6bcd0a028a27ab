/*
 * Lets the user drag the caller window vertically and saves where it ends up. ACTION_DOWN records
 * the start points, ACTION_MOVE repositions the window through updateWindowY, and ACTION_UP or
 * ACTION_CANCEL stores y for createLayoutParams.
 */
package com.evrovan.safeline.app.callshow;

import android.view.MotionEvent;
import android.view.View;

import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.callshow.view.CallShowView;

/**
 * Touch listener for dragging the window vertically
 *
 */
class WindowTouchListener implements View.OnTouchListener {
    /**
     * Reference to parent window
     */
    final CallShowWindow owner;

    private CallShowView view;

    public WindowTouchListener(CallShowWindow owner, CallShowView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.view.release();
                // Example: pressing at raw y 500 with the window at 200, then moving to 650, gives
                // an offset of 150 and a window y of 350.
                owner.touchStartY = y;
                owner.startWindowY = owner.layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    // Errors during a move, such as a null view after dismiss, drop only that
                    // move.
                    owner.updateWindowY((int) (y - owner.touchStartY));
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (owner.layoutParams != null) {
                    //cache ypos of call show window
                    SettingManager.getInstance().putInt("key_last_pos_y_of_call_show", owner.layoutParams.y);
                }
                break;
            default:
                break;
        }

        // Returning true makes this view receive the MOVE and UP events that follow.
        return true;
    }

}
