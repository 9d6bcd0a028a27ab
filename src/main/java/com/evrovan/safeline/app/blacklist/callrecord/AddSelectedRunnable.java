/*
 * Runnable that calls the call-record screen's addAllSelected; it is handed to the progress dialog
 * helper while adding.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

class AddSelectedRunnable implements Runnable{

    final CallRecordActivity activity;

    AddSelectedRunnable(CallRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addAllSelected();
    }
}
