/*
 * Wraps a background computation in a FutureTask so it can run on any thread or executor while its
 * callbacks arrive on the main thread. run() drives the TaskFuture, which calls doInBackground
 * through TaskCallable. When the work finishes, TaskFuture posts onComplete to the main Looper
 * unless setCancelled(true) was called. publishProgress posts onProgressUpdate the same way.
 */
package com.evrovan.safeline.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask implements Runnable, Future {
	/**
	 * The future is created once per instance, so a task runs only once; a second run() does
	 * nothing because a FutureTask only runs from its initial state.
	 */
	private final FutureTask future = new TaskFuture(this);
	/**
	 * This flag is separate from the future's cancel state. It suppresses progress and completion
	 * posts, while cancel() alone stops the future but still delivers onComplete with cancelled
	 * set to true.
	 */
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * {@link AsyncTask#onProgressUpdate(Object, int, int)}
	 */
	protected void publishProgress(Object progress, int total, int current) {
		// Progress reports are dropped once cancellation has been requested, but posts queued
		// before that still run.
		if (!isCancelRequested()) {
			mainHandler.post(new ProgressPostRunnable(this, progress, total, current));
		}
	}

	/**
	 * 后台执行任务 {@link AsyncTask#onComplete(Object, Throwable, boolean)}
	 */
	protected abstract Object doInBackground();

	/**
	 * 任务取消设置
	 */
	public void setCancelled(boolean cancel) {
		cancelled.set(cancel);
	}

	public boolean isCancelRequested() {
		return cancelled.get();
	}

	protected void onComplete(Object value, Throwable e, boolean cancelled) {
		;
	}

	protected void onProgressUpdate(Object progress, int total, int current) {
		;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	@Override
	public Object get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	@Override
	public Object get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	@Override
	public boolean isCancelled() {
		return future.isCancelled();
	}

	@Override
	public boolean isDone() {
		return future.isDone();
	}

	@Override
	public void run() {
		future.run();
	}

}
