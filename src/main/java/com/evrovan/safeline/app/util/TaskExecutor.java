package com.evrovan.safeline.app.util;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskScheduler;

import java.util.concurrent.Future;

/**
 * A task executor that help to execute the tasks.
 */
public final class TaskExecutor {
    /**
     * Created eagerly when the class loads, so TaskScheduler must already be registered in the app
     * context by first use.
     */
    private static final TaskExecutor instance = new TaskExecutor();

    private TaskScheduler scheduler;

    private TaskExecutor() {
        scheduler = AppContextHolder.getAppContext().getService(TaskScheduler.class);
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * Post a runnable
     *
     * @param action runnable to execute
     * @param delay delay duration to execute (milliseconds)
     */
    public void postDelayed(Runnable action, long delay) {
        scheduler.post(action, delay);
    }

    /**
     * Post a runnable to execute immediately
     *
     * @param action runnable to execute
     */
    public void post(Runnable action) {
        // Same as postDelayed with a delay of 0.
        scheduler.post(action, 0L);
    }

    /**
     * Cancel a runnable
     *
     * @param action runnable to cancel
     */
    public void cancel(Runnable action) {
        // Removes pending posts of this same Runnable instance.
        scheduler.removeCallbacks(action);
    }

    /**
     * Submit a runnable
     *
     * @param task runnable to submit
     * @return always return null
     */
    public Future submit(Runnable task) {
        // The scheduler's result is dropped. Callers cannot wait on or cancel the task through the
        // return value.
        scheduler.submit(task);
        return null;
    }
}
