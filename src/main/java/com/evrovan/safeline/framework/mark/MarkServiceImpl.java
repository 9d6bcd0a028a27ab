/*
 * Implements the mark service over a local MarkPhoneDao, a MarkPopCounter, an HTTP form endpoint
 * and cloud sync callbacks. Each single upload or cancel becomes a MarkUploadTask submitted to the
 * scheduler. onStatus hands network changes to a RetryingTask that runs UploadAllTask over stored
 * marks. Incoming sync arrives through onDataChanged and onDataLoaded, which compare server
 * timestamps with the local markTs before writing. Outgoing sync leaves through getRecords, which
 * serializes unsynced marks as MarkRecord bytes; builders cached from incoming records are reused
 * for the same number. Tag state lives in a TagManager that exists only between start() and
 * stop().
 */
package com.evrovan.safeline.framework.mark;

import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.broadcast.ReceiverRegistry;
import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;
import com.evrovan.safeline.base.util.JsonUtil;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.base.util.io.KeyUtils;
import com.evrovan.safeline.framework.network.NetworkSession;
import com.evrovan.safeline.framework.network.UrlBuilder;
import com.evrovan.safeline.framework.sync.SyncCallback;
import com.evrovan.safeline.framework.cloud.data.SyncPayload;
import com.evrovan.safeline.framework.task.RetryingTask;
import com.evrovan.safeline.framework.task.TaskSpec;
import com.evrovan.safeline.framework.task.VersionedTask;
import com.evrovan.safeline.framework.task.version.UpdateItem;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarkServiceImpl extends VersionedTask implements StatusListener, SyncCallback, MarkService {
    // Builders of records received from sync, keyed by number
    private Map recordCache;
    private TaskSpec settings;
    private HttpRequester httpClient;
    private ReceiverRegistry broadcaster;
    /**
     * session and markStore are package-private because MarkUploadTask and UploadAllTask read them
     * directly.
     */
    NetworkSession session;
    MarkPhoneDao markStore;
    private TagManager tagManager = new TagManager();
    private TaskScheduler executor;
    private RetryingTask taskRunner;
    private MarkPopCounter popCounter;

    public MarkServiceImpl(NetworkSession session, ReceiverRegistry broadcaster, HttpRequester httpClient, TaskScheduler executor, TaskSpec settings, DbConfig dbConfig, int tagCount, UpdateItem existingRecord) {
        super(existingRecord);
        this.session = session;
        this.broadcaster = broadcaster;
        this.httpClient = httpClient;
        this.executor = executor;
        // Wraps UploadAllTask with the ttl and key taken from settings; onStatus is what runs it.
        this.taskRunner = new RetryingTask(new UploadAllTask(this), settings.getTtl(), settings.getKey());
        this.markStore = new MarkPhoneDao(dbConfig);
        // tagCount becomes the pop table's maxRows.
        this.popCounter = new MarkPopCounter(dbConfig, tagCount);
        this.settings = settings;
        this.recordCache = new HashMap();
    }

    private HashMap buildParams(String number, String title, String markType, String markTs, String uploadTs, String callTs, String calldura, String action) {
        HashMap params = new HashMap();
        params.put("number", number);
        params.put("title", title);
        params.put("mark_type", String.valueOf(markType));
        // Empty or null timestamps and call duration are sent as "0". number, title and action are
        // passed through as given.
        params.put("mark_ts", TextUtils.isEmpty(markTs) ? "0" : markTs);
        params.put("upload_ts", TextUtils.isEmpty(uploadTs) ? "0" : uploadTs);
        params.put("call_ts", TextUtils.isEmpty(callTs) ? "0" : callTs);

        params.put("calldura", TextUtils.isEmpty(calldura) ? "0" : calldura);
        params.put("action", action);
        return params;
    }

    /**
     * Posts one mark request to settings.getAddress(), with device info added. An exception from
     * the HTTP call yields null, the same as no reply, so callers treat both as failure.
     */
    JSONObject requestUpload(String action, String number, String title, int markType, String markTs,
                             String callTs, String calldura) {
        // Build url request
        UrlBuilder builder = new UrlBuilder(settings.getAddress());
        UrlBuilder.addDeviceInfo(builder);
        // upload_ts is always the current clock time in milliseconds, not a value from the caller.
        HashMap params = buildParams(number, title, String.valueOf(markType), markTs, String.valueOf(System.currentTimeMillis()), callTs, calldura, action);
        JSONObject result = null;
        try {
            result = httpClient.postFormJsonDefault(builder.build(), params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    MarkResult parseUploadResult(JSONObject result) {
        // Returns a MarkResult only when the JSON status is "ok". A missing status defaults to
        // "err", and a null reply or any other status returns null. The returned result has
        // isSucceeded() false, because only ofSuccess sets that flag.
        if (result != null) {
            String status = JsonUtil.optString(result, "status", "err");
            if (TextUtils.equals("ok", status)) {
                MarkResult markResult = new MarkResult();
                markResult.setStatus(status);
                return markResult;
            }
        }
        return null;
    }

    @Override
    public boolean isNumberMarked(String number) {
        // An empty or null number reports true, as if it were already marked. Other numbers are
        // looked up by their national form.
        if (TextUtils.isEmpty(number)) {
            return true;
        } else {
            PhoneNumber phone = new PhoneNumber(number);
            return markStore.exists(phone.getNationalNumber());
        }
    }

    private void markNumber(String action, String number, String title, int markType, boolean isHeal, int uploadType, String markTs, String uploadTs, String callTs, MarkCallback callback) {
        // The store is keyed by the national form of the number, while the raw number is what gets
        // sent to the server. An action of "cancel" selects the cancel path in MarkUploadTask.
        PhoneNumber phone = new PhoneNumber(number);
        String nationalNumber = phone.getNationalNumber();
        boolean isCancel = "cancel".equals(action);
        AsyncTask task = new MarkUploadTask(this, isCancel, nationalNumber, action, number, title, uploadType, markTs, uploadTs, callTs, callback, phone);
        // A null callback flags the task as cancelled before it is submitted.
        if (callback == null) {
            task.setCancelled(true);
        }
        executor.submit(task);
    }

    @Override
    public void cancelMark(String number, String title, int markType, boolean isHeal, int uploadType, String markTs, MarkCallback callback) {
        // A cancel always sends uploadTs and callTs as "0".
        markNumber("cancel", number, title, markType, isHeal, uploadType, markTs, "0", "0", callback);
    }

    @Override
    public void uploadMark(String number, String title, int markType, boolean isHeal, int uploadType, String markTs, String uploadTs, String callTs, MarkCallback callback) {
        markNumber("upload", number, title, markType, isHeal, uploadType, markTs, uploadTs, callTs, callback);
    }

    @Override
    public void onStatus(NetworkStatus status) {
        taskRunner.execute(status);
    }

    @Override
    public synchronized void increasePopCount(String number) {
        if (!TextUtils.isEmpty(number)) {
            PhoneNumber phone = new PhoneNumber(number);
            popCounter.recordPop(phone.getNationalNumber());
        }
    }

    @Override
    public LookupResult getAutoMark(PhoneNumber phone) {
        return markStore.findByNumber(phone.getNationalNumber());
    }

    @Override
    public void addTag(TagItem tag) {
        synchronized (this) {
            // Tags that arrive while the service is not started are dropped.
            if (isStarted()) {
                tagManager.addTag(tag);
            }
        }
    }

    @Override
    public void start() {
        super.start();
        // Each start() gets a fresh TagManager, loaded with the tags saved by an earlier run.
        tagManager = new TagManager();
        tagManager.init();
    }

    @Override
    public void update(int received, int total) {
        UpdateItem newParam = getUpdatedRecord();
        // Example: with a current version of 5, an updated version of 5 or lower, or no updated
        // record, deletes tag_default_updated.xml. An updated version of 6 keeps the file.
        if (newParam == null || newParam.getVersionCode() <= getRecord().getVersionCode()) {
            DiskCache.delete(getDefaultUpdatedPath());
        }
    }

    private String getDefaultUpdatedPath() {
        return KeyUtils.getPath(AppContextHolder.getAppContext().getStoragePath(), "tag_default_updated.xml");
    }

    @Override
    public void pause() {
        synchronized (this) {
            // Saves tag state only while started, under the same lock as addTag, so a save never
            // overlaps an add.
            if (isStarted()) {
                tagManager.save();
            }
        }
    }

    @Override
    public void stop() {
        // From here tagManager is null until start() builds a new one.
        this.tagManager = null;
    }

    @Override
    public int getPopCount(String number) {
        PhoneNumber phone = new PhoneNumber(number);
        // Reads by national number, the same key that increasePopCount writes.
        return popCounter.getPopCount(phone.getNationalNumber());
    }

    private byte[] serializeRecord(LookupResult record) {
        return createRecord(record.getNumber(), record.getTitle(), record.getMarkTs(), record.getUploadTs(), record.getCallTs(), record.getMarkType());
    }

    private byte[] createRecord(String number, String title, String markTs, String uploadTs, String callTs, int uploadType) {
        // A builder cached from sync is reused, so the record starts from the server's copy before
        // the fields below are overwritten.
        MarkRecordBuilder builder = (MarkRecordBuilder) recordCache.get(number);
        if (builder == null) {
            // Completely create a new record
            builder = MarkRecord.newBuilder();
        }
        builder.setNumber(number).setTitle(title);
        // A non-numeric timestamp makes Long.parseLong throw, and the chain stops there. Fields
        // set before the failing one keep their new values, and later ones keep the builder's
        // earlier values (0 for a fresh builder). Example: uploadTs "x" leaves markTs set, but
        // callTs and action unchanged.
        try {
            builder.setMarkTs(Long.parseLong(markTs)).setUploadTs(Long.parseLong(uploadTs)).setCallTs(Long.parseLong(callTs)).setAction(String.valueOf(uploadType)).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build().toByteArray();
    }

    @Override
    public void onDataChanged(List dataChange) {
        if (dataChange != null && dataChange.size() > 0) {
            // Write back updated records
            Iterator iter = dataChange.iterator();
            while (iter.hasNext()) {
                SyncPayload item = (SyncPayload) iter.next();
                try {
                    // An unparsable payload, or a non-numeric stored markTs, falls into the catch
                    // and skips only this item.
                    MarkRecord record = MarkRecord.parseFrom(item.getData());
                    // Collect the record into the map for upload usage
                    String number = record.getNumber();
                    long timestamp = item.getTimestamp();
                    LookupResult existing = markStore.findByNumber(number);
                    // A server change wins only when it is strictly newer than the local markTs.
                    // Example: with a local value of "1000", a server time of 1500 applies, while
                    // 1000 or 900 is ignored.
                    if (existing == null || timestamp > Long.parseLong(existing.getMarkTs())) {
                        if (TextUtils.equals(item.getToken(), "insert") || TextUtils.equals(item.getToken(), "update")) {
                            String title = record.getTitle();
                            // The item's timestamp, not record.getMarkTs(), becomes the local
                            // markTs.
                            markStore.saveMarkData(number, title, true, Integer.parseInt(record.getAction()), String.valueOf(timestamp), String.valueOf(record.getUploadTs()), String.valueOf(record.getCallTs()), true);
                        } else if (TextUtils.equals(item.getToken(), "delete")) {
                            markStore.deleteByNumber(number);
                        }
                    }
                    // Cached even when the change was ignored, so the next serialization of this
                    // number builds on this copy.
                    recordCache.put(number, record.toBuilder());
                } catch (Exception e) {
                    // If the record is bad, just drop it
                    e.printStackTrace();
                }
            }
            // Broadcasts once after the whole batch, even if every item failed.
            notifyMarkChanged();
        }
    }

    @Override
    public void onReset() {
        try {
            // A sync reset wipes all local marks; any failure is only logged.
            markStore.clearAll();
            notifyMarkChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded(List dataLoad) {
        if (dataLoad != null && dataLoad.size() >= 1) {
            Iterator iter = dataLoad.iterator();
            // Write back updated records
            while (iter.hasNext()) {
                SyncPayload item = (SyncPayload) iter.next();
                try {
                    // Here the key is item.getName(), and the payload is not parsed as a record.
                    String number = item.getName();
                    long timestamp = item.getTimestamp();
                    LookupResult existing = markStore.findByNumber(number);
                    // Only entries whose local mark is not newer than the server timestamp are
                    // acknowledged. Example: local "1000", server 1000 or 1500 is acknowledged,
                    // 900 is not. A soft-deleted row is not found, so its delete removes it.
                    if (existing == null && TextUtils.equals(item.getToken(), "delete")) {
                        markStore.deleteByNumber(number);
                    } else if (existing != null && Long.parseLong(existing.getMarkTs()) <= timestamp) {
                        if (TextUtils.equals(item.getToken(), "insert") || TextUtils.equals(item.getToken(), "update")) {
                            // Flags the local row as synced with the server.
                            markStore.updateSyncState(number, true);
                        } else if (TextUtils.equals(item.getToken(), "delete")) {
                            markStore.deleteByNumber(number);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public List getRecords() {
        // Each unsynced mark becomes a SyncPayload keyed by number: status "deleted" maps to a
        // delete, and any other status to an insert. A non-numeric markTs makes Long.parseLong
        // throw out of this method, since nothing here catches it.
        ArrayList unsynced = markStore.getUnsyncedMarks();
        List result = new ArrayList();
        for (LookupResult item : (ArrayList<LookupResult>) unsynced) {
            String action = TextUtils.equals("deleted", item.getStatus()) ? "delete" : "insert";
            result.add(new SyncPayload(item.getNumber(), serializeRecord(item), action, Long.parseLong(item.getMarkTs())));
        }
        return result;
    }

    @Override
    public void notifyMarkChanged() {
        // Broadcasts the action "mark_changed". Nothing is sent when no broadcaster was supplied.
        Intent intent = new Intent("mark_changed");
        if (this.broadcaster != null) {
            this.broadcaster.send(intent);
        }
    }
}
