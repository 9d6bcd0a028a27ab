/*
 * Follow-up that QueryTask hands to AppService.scheduleTask; it hangs up through the listener's
 * CallController when one exists and flags the hang-up as done by the app.
 */
package com.evrovan.safeline.app.callshow.dispatch;

/**
 * 这个任务会在查询任务执行完成后，挂机
 */
class QueryResultTask implements Runnable {

    final QueryTask task;

    QueryResultTask(QueryTask queryTask) {
        task = queryTask;
    }

    @Override
	public void run() {
        try {
            if (task.listener.telephonyMonitor != null) {

                task.listener.telephonyMonitor.hangUpSilently();
                task.listener.telephonyState.setHangUpByApp(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
