/*
 * Delayed task that starts the confirm dialog's hide animation, catching and printing any
 * exception so it does not propagate to the posting handler.
 */
package com.evrovan.safeline.app.widget.dialogs;

class ConfirmAutoDismissTask implements Runnable {
    final ConfirmDialogActivity activity;

    ConfirmAutoDismissTask(ConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.hideWithAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
