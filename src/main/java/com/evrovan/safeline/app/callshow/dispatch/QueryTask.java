/*
 * Runnable posted by CallShowListener that asks AppService to schedule a lookup of the incoming
 * number with true, the current call's type, the stored stamp and a QueryResultTask as follow-up.
 */
package com.evrovan.safeline.app.callshow.dispatch;

/**
 * 查询任务
 */
class QueryTask implements Runnable {
    final CallShowListener listener;
    long tagTime = -1L;
    String number;
    private int type;

    public QueryTask(CallShowListener callShowListener, String number, long tagTime, int type) {
        listener = callShowListener;
        this.tagTime = tagTime;
        this.number = number;
        this.type = type;
    }

    @Override
	public void run() {
        listener.callShowService.scheduleTask(number, true, listener.getCallInfo().getType(), tagTime, new QueryResultTask(this));
    }
}
