package com.evrovan.safeline.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 用于获取当前最顶部的Task
 */
public class RunningTaskUtils {

    /**
     * Asks for up to 5 tasks and uses the first, the most recent. Returns null on an empty list or
     * any exception.
     */
    public static ActivityManager.RunningTaskInfo getTopTask(Context pContext) {
        try{
            ActivityManager manager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(5);
            if(list != null && list.size() > 0){
                return list.get(0);
            }
        }catch (Exception e){
        }

        return null;
    }

    /**
     * Check if the given package owns the top activity.
     *
     * @param pContext is the context
     * @param pActivityPackage is the package name to compare with.
     * @return true if the top activity belongs to the package, otherwise false.
     */
    public static boolean isTopActivity(Context pContext, String pActivityPackage) {
        // A null or empty package gives false without querying. The comparison ignores case.
        boolean result = false;
        if (!TextUtils.isEmpty(pActivityPackage)) {
            ActivityManager.RunningTaskInfo topTask = RunningTaskUtils.getTopTask(pContext);
            if (topTask != null) {
                result = pActivityPackage.equalsIgnoreCase(topTask.topActivity.getPackageName());
            }
        }
        return result;
    }
}
