/*
 * Background job that carries out one mark upload or cancel for MarkServiceImpl, records the
 * outcome in its MarkPhoneDao, and reports to the caller's MarkCallback. doInBackground runs
 * doUpload, and onComplete passes the resulting MarkResult to notifyResult. A cancel of a row that
 * is not flagged as marked is settled locally, without contacting the server.
 */
package com.evrovan.safeline.framework.mark;

import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

class MarkUploadTask extends AsyncTask {
    final MarkServiceImpl owner;
    final boolean cancel;
    final String normalizedNumber;
    final String action;
    final String rawNumber;
    final String title;
    final int markType;
    final String markTs;
    final String uploadTs;
    final String callTs;
    final MarkCallback callback;
    final PhoneNumber phone;
    /**
     * Cleared only when a cancel needs the server but the network is down. notifyResult uses it to
     * choose which status code to report.
     */
    private AtomicBoolean ok = new AtomicBoolean(true);

    MarkUploadTask(MarkServiceImpl owner, boolean cancel, String normalizedNumber, String action, String rawNumber, String title, int markType, String markTs, String uploadTs, String callTs, MarkCallback callback, PhoneNumber phone) {
        this.owner = owner;
        this.cancel = cancel;
        this.normalizedNumber = normalizedNumber;
        this.action = action;
        this.rawNumber = rawNumber;
        this.title = title;
        this.markType = markType;
        this.markTs = markTs;
        this.uploadTs = uploadTs;
        this.callTs = callTs;
        this.callback = callback;
        this.phone = phone;
    }

    @Override
    protected void onComplete(Object result, Throwable error, boolean bg) {
        notifyResult((MarkResult) result, error, bg);
    }

    @Override
    protected Object doInBackground() {
        return doUpload();
    }

    protected MarkResult doUpload() {
        if (cancel) {
            LookupResult stored = owner.markStore.findByNumber(normalizedNumber);
            if (!stored.isMarked()) {
                // Rows already uploaded are kept and flagged as deleted; rows that are only local
                // are removed outright.
                if (stored.isUploaded()) {
                    // Do not delete uploaded data in DB, just mark it as deleted
                    owner.markStore.markDeleted(normalizedNumber, false);
                } else {
                    // Local data, just delete
                    owner.markStore.deleteByNumber(normalizedNumber);
                }
                return MarkResult.ofSuccess();
            } else {
                if (!owner.session.getNetworkState().isConnected()) {
                    this.ok.set(false);
                    // Gives up without trying the network, and notifyResult then reports -1 with a
                    // null phone.
                    return null;
                }
            }
        }
        // Every upload, and every cancel that needs the server, reaches this request.
        JSONObject uploadRecord = owner.requestUpload(this.action, this.rawNumber, this.title, this.markType, this.markTs, this.uploadTs, this.callTs);
        MarkResult result = owner.parseUploadResult(uploadRecord);
        if (result != null) {
            if (this.cancel) {
                owner.markStore.markDeleted(this.normalizedNumber, false);
            } else {
                owner.markStore.saveMarkData(this.normalizedNumber, this.title, true, this.markType, this.markTs, this.uploadTs, this.callTs, false);
            }
        } else {
            // A failed upload is still stored locally with the flag false, so the mark is not
            // lost. A failed cancel leaves the row as it was.
            if (!this.cancel) {
                owner.markStore.saveMarkData(this.normalizedNumber, this.title, false, this.markType, this.markTs, this.uploadTs, this.callTs, false);
            }
        }
        return result;
    }

    protected void notifyResult(MarkResult result, Throwable exception, boolean cancelled) {
        // Order matters: a result wins first, then ok chooses -2 for a failed request over -1 for
        // the offline cancel. With a null callback nothing is reported.
        if (result != null && this.callback != null) {
            this.callback.onSuccess(this.phone, result);
        } else if (this.ok.get() && this.callback != null) {
            this.callback.onResult(this.phone, -2);
        } else if (this.callback != null) {
            this.callback.onResult(null, -1);
        }
    }
}
