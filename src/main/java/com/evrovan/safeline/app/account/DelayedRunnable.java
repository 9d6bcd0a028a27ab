/*
 * Posted with a delay by ValidateDelayTask; when it runs, it asks the activity to read the newest
 * SMS code.
 */
package com.evrovan.safeline.app.account;

class DelayedRunnable implements Runnable
{
    final ValidateDelayTask task;

    DelayedRunnable(ValidateDelayTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.activity.readLatestSmsCode();
    }
}
