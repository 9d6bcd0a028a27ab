/*
 * Shows an indeterminate, cancelable progress dialog with a fixed message, optionally while a task
 * runs on a new thread. That thread calls runTask, which runs the task, logs any exception, then
 * posts dismissal to the static handler. dismiss closes the dialog only while it is showing.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ProgressDialogHelper {

    /**
     * Bound to the looper of the thread that first loads this class, so posted dismissals run on
     * that thread.
     */
    private static final Handler mainHandler = new Handler(Looper.myLooper());

    private String message;
    private ProgressDialog dialog;
    private Context context;

    public ProgressDialogHelper(Context context, String message) {
        this.message = message;
        this.context = context;
    }

    // 显示进度提示框，运行指定任务
    public void showAndRun(Runnable task, DialogInterface.OnCancelListener runnable) {
        // Each call replaces the dialog field. Cancelling by back or outside touch calls the
        // listener but does not stop the task thread.
        dialog = ProgressDialog.show(context, null, message, true, true, runnable);
        new Thread(new ProgressTaskRunnable(this, task)).start();
    }

    public void show(DialogInterface.OnCancelListener onCancelListener) {
        dialog = ProgressDialog.show(context, null, message, true, true, onCancelListener);
    }

    void runTask(Runnable task) {
        try {
            task.run();
        } catch (Exception e) {
            // A failure still falls through to the dismissal below, so the dialog closes either
            // way.
            Log.e("dialog", e.getMessage(), e);
        }
        mainHandler.post(new ProgressDismissRunnable(this));
    }

    /**
     * Does nothing if no dialog was shown or it is already closed; exceptions from dismiss are
     * printed, not thrown.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
