/*
 * Thread body that hands the task to its owner's runTask, which runs it and then schedules
 * dismissal.
 */
package com.evrovan.safeline.app.widget.dialogs;

class ProgressTaskRunnable implements Runnable {
    final ProgressDialogHelper owner;
    final Runnable task;

    ProgressTaskRunnable(ProgressDialogHelper owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {owner.runTask(task);}
}
