/*
 * Resolves a number without the server, on the manager's scheduler: device contacts first, then a
 * stored copy of an earlier server reply. The result always goes through
 * NumberQueryManager.deliverResult with source type 0.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.util.Pair;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.BaseNumber;
import com.evrovan.safeline.framework.telephony.number.NumberSource;

class LocalQueryTask extends AsyncTask {

    private PhoneNumber phoneNumber;

    private CancelableCallback callback;

    final NumberQueryManager manager;

    @Override
    protected void onComplete(Object result, Throwable exc, boolean cancelled) {
        deliverLocalResult((NumberSource) result, exc, cancelled);
    }

    @Override
    protected Object doInBackground() {
        return computeLocalQuery();
    }

    public LocalQueryTask(NumberQueryManager manager, PhoneNumber phoneNumber,
                          CancelableCallback callback) {
        super();
        this.manager = manager;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
    }

    /**
     * The contact lookup here skips loading a photo.
     */
    protected NumberSource computeLocalQuery() {
        NumberSource entry = this.manager.queryContact(this.phoneNumber, false);
        if (null == entry) {
            entry = this.manager.queryRemoteFallback(this.phoneNumber, 0L);
        }
        return entry;
    }

    protected void deliverLocalResult(NumberSource entry, Throwable exc, boolean cancelled) {
        // A miss becomes a bare BaseNumber, so the callback receives onNumberResult rather than
        // onNumberCountResult.
        entry = (entry == null) ? new BaseNumber(this.phoneNumber) : entry;
        Pair<NumberSource, Integer> pair = new
                Pair<NumberSource, Integer>(entry, 0);
        this.manager.deliverResult(pair, this.callback);
        // Drops these references once the result is delivered, so the task no longer holds the
        // number or the callback.
        this.phoneNumber = null;
        this.callback = null;
    }
}
