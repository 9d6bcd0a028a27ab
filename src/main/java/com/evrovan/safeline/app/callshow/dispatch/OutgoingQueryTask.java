/*
 * Runnable posted by OutgoingCallListener that asks the shared AppService to schedule a lookup of
 * the dialled number with false, type -1, the stored stamp and no follow-up task.
 */
package com.evrovan.safeline.app.callshow.dispatch;

class OutgoingQueryTask implements Runnable {
    final OutgoingCallListener listener;
    long tagTime = -1L;
    String number;
    private int type;

    public OutgoingQueryTask(OutgoingCallListener callshowlistener, String number, long tagTime, int type) {
        listener = callshowlistener;
        this.tagTime = tagTime;
        this.number = number;
        this.type = type;
    }

    @Override
	public void run() {
        listener.callShowService.scheduleTask(number, false, -1, tagTime, null);
    }
}
