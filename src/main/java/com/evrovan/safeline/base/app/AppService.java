/*
 * Contract for the host-side operations the SDK calls into: starting a background service, reading
 * the channel, checking platform permissions, scheduling named Runnable tasks by trigger type and
 * value, and recording the last update-check time.
 */
package com.evrovan.safeline.base.app;

import android.content.Context;
import android.content.Intent;

public interface AppService {
	/**
	 * 启动一个后段服务
	 */
	public void startService(Context context, Intent intent);

	/**
	 * 获取app的渠道信息
	 */
	public String getChannelId(Context context);

	/**
	 * 判断sdk是否有指定的平台权限
	 */
	public boolean hasPermission(String perm);

	/**
	 * 调度sdk执行{@link Runnable}任务
	 * @param shouldExist 如果已经存在是否继续调度
	 * @param triggerType 触发类型
	 * @param triggerValue 触发类型的参数
	 * @param runnable 调度执行的函数
	 */
	public void scheduleTask(String name, boolean shouldExist,int triggerType, long triggerValue, Runnable runnable);
	
	/**
	 * 设置最近检查更新的时间
	 */
	public void setLastCheckTime(long time);
	
}
