/*
 * Resolves a number on the scheduler, preferring local sources and otherwise querying the server.
 * A contact or marked number returns at once. Otherwise, a stored earlier reply, or a bare
 * BaseNumber when none exists, is published as progress at 30 of 100. The server is then queried,
 * and the final pair is chosen by comparing timestamps. Both progress and the final result go
 * through NumberQueryManager.deliverResult.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.util.Log;
import android.util.Pair;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.BaseNumber;
import com.evrovan.safeline.framework.telephony.number.NumberSource;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberBase;

class RemoteQueryTask extends AsyncTask {

    private PhoneNumber phoneNumber;

    private long flags;

    private CancelableCallback callback;

    final NumberQueryManager manager;

    private double lat;

    private double lng;

    @Override
    protected void onComplete(Object result, Throwable exc, boolean cancelled) {
        deliverRemoteResult((Pair<? extends NumberSource, Integer>) result, exc, cancelled);
    }

    @Override
    protected Object doInBackground() {
        return computeRemoteQuery();
    }

    @Override
    protected void onProgressUpdate(Object progress, int current, int total) {
        deliverProgress((Pair<? extends NumberSource, Integer>) progress, current, total);
    }

    public RemoteQueryTask(NumberQueryManager manager, PhoneNumber phoneNumber,
                           long flags, CancelableCallback callback, double lat, double lng) {
        super();
        this.manager = manager;
        this.phoneNumber = phoneNumber;
        this.flags = flags;
        this.callback = callback;
        this.lat = lat;
        this.lng = lng;
    }

    protected Pair<? extends NumberSource, Integer> computeRemoteQuery() {
        Pair<? extends NumberSource, Integer> entry = null;
        int sourceType = 0;

        // Only an empty national number gives a non-null pair with a null entry, and that pair
        // carries 0, so sourceType stays 0 past this point.
        Pair<? extends NumberSource, Integer> local = manager.queryContactsAndMarks(this.phoneNumber, flags, true);

        if (null != local) {
            sourceType |= local.second.intValue();
            if (null != local.first) {
                return local;
            }
        }

        // Local缓存
        RemoteNumberBase cache = this.manager.queryRemoteFallback(this.phoneNumber, flags);

        boolean remoteQueryNeeded = true;

        if (null != cache) {
            remoteQueryNeeded = false;
            Log.i("NQS", "queryCache");
            Pair<? extends NumberSource, Integer> current = new Pair<RemoteNumberBase, Integer>(cache, sourceType);
            // Shows the stored reply before the server query below runs.
            this.publishProgress(current, 30, 100);
        } else {
            BaseNumber empty = new BaseNumber(this.phoneNumber);
            Pair<? extends NumberSource, Integer> current = new Pair<BaseNumber, Integer>(empty, sourceType);
            // Without a stored reply, progress carries a bare BaseNumber, which deliverResult
            // sends to onNumberResult rather than reporting as a miss.
            this.publishProgress(current, 30, 100);
        }

        CallLogQueryTask callLogQuery = null;
        // The call-log scan runs in parallel only when nothing was stored and flag bit 2 is set;
        // it shares this task's callback.
        if (remoteQueryNeeded && (flags & 2L) != 0) {
            callLogQuery = new CallLogQueryTask(this.manager,
                    AppContextHolder.getAppContext().getContext(),
                    this.phoneNumber, this.callback);
            this.manager.executor.submit(callLogQuery);
        }

        // Flag bit 0x10 is passed to queryRemote as its cacheOnly argument.
        boolean cacheOnly = (flags & 0x10L) != 0;
        Pair<? extends NumberSource, Integer> remote = this.manager.queryRemote(this.phoneNumber, cacheOnly, this.lat, this.lng, flags);

        // Cancels the shared callback once the server has returned an entry. CallLogQueryTask
        // checks callback.isCancelled() while scanning and before delivering, but deliverResult
        // does not check it.
        if (null != remote && null != remote.first && null != callLogQuery) {
            this.callback.cancel();
        }
        // With a stored reply, the server entry replaces it only when both carry desc and the
        // server's updated_ts is later. Otherwise entry stays null, and deliverResult reports a
        // miss (-2, or -1 when offline) after the earlier progress.
        if (null != cache) {
            if (null != remote && null != remote.first && null != ((RemoteNumberBase) remote.first).desc &&
                    null != cache.desc && ((RemoteNumberBase) remote.first).desc.updated_ts > cache.desc.updated_ts) {
                entry = new Pair<NumberSource, Integer>(remote.first, remote.second);
            }
        } else {
            // queryRemote always returns a pair, so remote is non-null here. Its entry may be
            // null, which deliverResult turns into onNumberCountResult(null, 2048, -2).
            entry = new Pair<NumberSource, Integer>(remote.first, remote.second);
        }

        return entry;
    }

    protected void deliverRemoteResult(Pair<? extends NumberSource, Integer> current, Throwable exc, boolean cancelled) {
        this.manager.deliverResult(current, this.callback);
    }

    protected void deliverProgress(Pair<? extends NumberSource, Integer> progress, int current, int total) {
        this.manager.deliverResult(progress, this.callback);
    }
}
