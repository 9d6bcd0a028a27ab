/*
 * Runs Runnables in one of two places: on the main thread through a Handler, immediately or after
 * a delay, or on a background thread pool that returns a Future.
 */
package com.evrovan.safeline.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提供同步和异步调用的执行者
 * 
 */
public class TaskExecutor implements TaskScheduler {
	protected ExecutorService executor;
	private final static Handler mainHandler = new Handler(Looper.getMainLooper());

	public TaskExecutor() {
		this(-1);
	}

	public TaskExecutor(int poolSize) {
		// Zero or a negative size selects an unbounded cached pool. A positive size gives a fixed
		// pool whose LinkedBlockingQueue is unbounded, so extra tasks wait instead of being
		// rejected. Because core size equals max size, the 60-second keep-alive never retires
		// threads.
		if (poolSize <= 0) {
			executor = java.util.concurrent.Executors.newCachedThreadPool();
		} else {
			executor = (ExecutorService) new ThreadPoolExecutor(poolSize, poolSize, 60,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		}
	}

	@Override
	public void post(Runnable runner, long delayMills) {
		if (delayMills == 0) {
			mainHandler.post(runner);
		} else {
			mainHandler.postDelayed(runner, delayMills);
		}
	}

	@Override
	public void removeCallbacks(Runnable runner) {
		// Removes only main-thread posts that have not run yet; work submitted to the pool is not
		// affected.
		mainHandler.removeCallbacks(runner);
	}

	@Override
	public Future submit(Runnable runner) {
		return executor.submit(runner);
	}

	public void shutdown() {
		if (null != executor)
			executor.shutdown();
	}

}
