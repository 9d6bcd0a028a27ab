/*
 * Contract for posting Runnables to the UI thread, removing those posts, and running work
 * asynchronously.
 */
package com.evrovan.safeline.base.task;

import java.util.concurrent.Future;

public interface TaskScheduler {
	/**
	 * 定时任务，。默认运行在UI线程
	 */
	public void post(Runnable runner, long delayMills);

	public void removeCallbacks(Runnable runner);

	/**
	 * 异步执行任务，返回其Future
	 */
	public Future submit(Runnable runner);
}
