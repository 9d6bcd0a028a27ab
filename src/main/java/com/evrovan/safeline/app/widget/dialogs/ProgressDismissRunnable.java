/*
 * Posted to the helper's handler to close the owner's progress dialog on that handler's thread.
 */
package com.evrovan.safeline.app.widget.dialogs;

class ProgressDismissRunnable implements Runnable {
    final ProgressDialogHelper owner;

    ProgressDismissRunnable(ProgressDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {owner.dismiss();}
}
