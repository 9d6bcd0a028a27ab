/*
 * Resolves a phone number to a descriptive entry by trying sources in order: device contacts, the
 * marked-number service, server replies stored earlier in NumberDao, and finally an HTTP query
 * whose JSON reply is stored for later. queryNumber, queryCached and queryPair run on the caller's
 * thread. locateNumber instead submits a LocalQueryTask or RemoteQueryTask, and those tasks call
 * back into the package-private query methods and deliverResult. saveToStore and
 * queryRemoteFallback share one record format: the reply type in the count field and the JSON text
 * in the tag.
 */
package com.evrovan.safeline.framework.telephony.query;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.base.util.JsonUtil;
import com.evrovan.safeline.base.util.crypto.ByteEncoder;
import com.evrovan.safeline.core.util.codec.HttpRequestOptions;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.base.util.io.KeyUtils;
import com.evrovan.safeline.database.DbConfig;
import com.evrovan.safeline.framework.acts.JsonBean;
import com.evrovan.safeline.framework.acts.JsonBinder;
import com.evrovan.safeline.framework.network.NetworkSession;
import com.evrovan.safeline.framework.network.UrlBuilder;
import com.evrovan.safeline.framework.mark.LookupResult;
import com.evrovan.safeline.framework.mark.MarkService;
import com.evrovan.safeline.framework.task.TaskSpec;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.NumberRecord;
import com.evrovan.safeline.framework.telephony.number.NumberSource;
import com.evrovan.safeline.framework.telephony.number.PeopleNumber;
import com.evrovan.safeline.framework.telephony.number.PhotoNumber;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberBase;
import com.evrovan.safeline.framework.telephony.region.ContactInfo;
import com.evrovan.safeline.http.HttpRequester;
import com.evrovan.safeline.storage.PreferenceStore;

import java.net.URI;

import org.json.JSONObject;

public class NumberQueryManager implements NumberRepository {

    private TaskSpec httpConfig;

    TaskScheduler executor;

    private HttpRequester httpClient;

    private NetworkSession session;

    private EmployeePicHolder remoteFetcher;

    private PreferenceStore prefs;

    private MarkService numberLookup;

    private NumberDao localStore;

    /**
     * Built once at class load from the app context's storage path, so the app context must be
     * available before this class is first used.
     */
    private static final String picCacheKey = KeyUtils.getPath(AppContextHolder.getAppContext().getStoragePath(), "employee_pic");

    public NumberQueryManager(TaskSpec store, TaskScheduler scheduler, HttpRequester client, PreferenceStore preferences,
                              MarkService lookup, NetworkSession session, DbConfig dbConfig) {
        this.session = session;
        this.httpConfig = store;
        this.prefs = preferences;
        this.httpClient = client;
        this.localStore = new NumberDao(dbConfig);
        this.executor = scheduler;
        this.numberLookup = lookup;
        this.remoteFetcher = new EmployeePicHolder(this.localStore);
    }

    /**
     * Runs on a new plain thread rather than the scheduler, and nothing waits for it to finish.
     */
    public void startPrewarm(String region) {
        PrewarmTask task = new PrewarmTask(this, region);
        new Thread(task).start();
    }

    /**
     * Returns null for an empty number; otherwise the call may block on the network when nothing
     * local is found.
     */
    @Override
    public NumberSource queryNumber(String number, long flags) {
        NumberSource source = null;
        if (!TextUtils.isEmpty(number)) {
            PhoneNumber pn = new PhoneNumber(number);
            source = this.queryNumberInternal(pn, flags);
        }
        return source;
    }

    @Override
    public void locateNumber(String number, long flags, CancelableCallback callback, double lat, double lng) {
        PhoneNumber pn = new PhoneNumber(number);
        // The stored flag is consumed on every call: a value of 1 sends this lookup to
        // LocalQueryTask, and anything else, including an absent value, sends it to
        // RemoteQueryTask.
        boolean offlineFlag = this.consumeQueryFlag();
        if (offlineFlag) {
            queryLocalAsync(pn, callback);
        } else {
            queryRemoteAsync(pn, flags, lat, lng, callback);
        }

    }

    private void queryLocalAsync(PhoneNumber phoneNumber, CancelableCallback callback) {
        LocalQueryTask task = new LocalQueryTask(this, phoneNumber, callback);
        executor.submit(task);
    }

    private boolean isConnected() {
        return this.session.getNetworkState().isConnected();
    }

    private void queryRemoteAsync(PhoneNumber phoneNumber, long flags, double lat, double lng, CancelableCallback callback) {
        RemoteQueryTask remoteTask = new RemoteQueryTask(this, phoneNumber, flags, callback, lat, lng);
        executor.submit(remoteTask);
    }

    // Reads the one-shot query flag and resets it
    private boolean consumeQueryFlag() {
        // A missing key reads as -1, and resetting to -1 right after means a stored 1 affects only
        // the next locateNumber.
        int flag = this.prefs.getInt("key_query_flag", -1);
        boolean remoteQuery = flag == 1;
        this.resetQueryFlag();
        return remoteQuery;
    }

    /**
     * Maps a task result onto the callback. A null pair becomes onNumberCountResult(null, 0, -1)
     * when offline, or -2 otherwise. A pair with a null entry becomes onNumberCountResult(null,
     * its type, -2). Anything else goes to onNumberResult with the pair's type.
     */
    void deliverResult(Pair<? extends NumberSource, Integer> numberAndType, CancelableCallback callback) {
        if (null == numberAndType) {
            int type = -2;
            if (!this.isConnected()) {
                type = -1;
            }
            callback.onNumberCountResult(null, 0, type);
        } else {
            if (null != numberAndType.first) {
                NumberSource query = numberAndType.first;
                Integer sourceType = numberAndType.second;
                callback.onNumberResult(query, sourceType);
            } else {
                Integer sourceType = numberAndType.second;
                callback.onNumberCountResult(null, sourceType, -2);
            }
        }
    }

    /**
     * Contacts, marked-number database and cached remote results
     */
    public Pair<? extends NumberSource, Integer> queryCached(String raw, long flags) {
        Pair<? extends NumberSource, Integer> pair = null;
        if (!TextUtils.isEmpty(raw)) {
            String defaultRegion = this.defaultRegion();
            // The raw string is parsed with the default region, unlike queryNumber, which parses
            // it without one; an empty string returns null.
            PhoneNumber pn = new PhoneNumber(raw, defaultRegion);
            pair = queryPair(pn, flags);
        }
        return pair;
    }

    private String defaultRegion() {
        return
                AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");
    }

    /**
     * 通讯录、数据库
     */
    Pair<? extends NumberSource, Integer> queryContactsAndMarks(PhoneNumber pn, long extraFlags, boolean cacheOnly) {
        Pair<? extends NumberSource, Integer> entry = null;
        // Results are (null, 0) for an empty national number, (contact, 64) for a device contact,
        // (marked entry, 256) from the mark service, and null otherwise; bit 1 of extraFlags also
        // loads the contact photo.
        if (TextUtils.isEmpty(pn.getNationalNumber())) {
            entry = new Pair<NumberSource, Integer>(null, 0);
        } else {
            // 通讯录
            PhotoNumber contact = queryContact(pn, (extraFlags & 1) != 0);
            if (null != contact) {
                entry = new Pair<PhotoNumber, Integer>(contact, 64);
            } else {
                PeopleNumber employee = queryDatabase(pn);
                if (null != employee) {
                    entry = new Pair<PeopleNumber, Integer>(employee, 256);
                }
            }
        }
        return entry;
    }

    Pair<? extends NumberSource, Integer> queryRemote(PhoneNumber pn, boolean cacheOnly, double lat, double lng, long flags) {
        // Builds a request to the configured address with the raw number, the E.164 form, device
        // info, and a scene value of "0" during an incoming call or "1" otherwise.
        UrlBuilder builder = new UrlBuilder(this.httpConfig.getAddress());
        builder.addParam("number", pn.getRawNumber())
                .addParam("scene", CallState.getInstance().isIncoming() ? "0" : "1")
                .addParam("e164_number", pn.getInternationalNumber());
        UrlBuilder.addDeviceInfo(builder);

        JSONObject result = this.httpClient.getJsonWithTimeout(builder.build(), 2);
        // A reply without "type" reads as -1 and is not stored, although its entry is still built
        // and returned.
        int type = JsonUtil.optInt(result, "type", -1);
        RemoteNumberBase entry = buildRemoteNumber(type, result, false);
        if (type != -1) {
            // The type goes into the record's count field and the full JSON into its tag, the form
            // that queryRemoteFallback reads back.
            saveToStore(pn.getRawNumber(), type, result.toString());
        }

        // Always returns a non-null pair typed 2048, even when parsing failed and the entry is
        // null.
        Pair<RemoteNumberBase, Integer> pair = new Pair<RemoteNumberBase, Integer>(entry, 2048);
        return pair;
    }


    /**
     * Parses stored JSON text; malformed text is printed and gives null.
     */
    private RemoteNumberBase parseRemoteNumber(int type, String content, boolean cacheOnly) {
        JSONObject data = null;
        RemoteNumberBase number = null;
        try {
            data = new JSONObject(content);
            number = buildRemoteNumber(type, data, cacheOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Binds the JSON into a RemoteNumberBase and marks whether it came from the stored copy;
     * binding errors or a bean of another type give null.
     */
    private RemoteNumberBase buildRemoteNumber(int type, JSONObject data, boolean cacheOnly) {
        RemoteNumberBase entry = null;
        try {
            JsonBean bean = JsonBinder.fromJson(RemoteNumberBase.class, data);
            if (bean instanceof RemoteNumberBase) {
                entry = (RemoteNumberBase) bean;
                entry.setFromCache(cacheOnly);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Returns null when the contact source has no entry. The contact id is stored as the entry's
     * timestamp, and the photo is looked up by contact name only when asked.
     */
    PhotoNumber queryContact(PhoneNumber pn, boolean queryPhoto) {
        ContactSource contactSource = AppContextHolder.getAppContext().getService(ContactSource.class);
        ContactInfo contactEntry = contactSource.getContactInfo(pn);

        if (null == contactEntry) {
            return null;
        }

        PhotoNumber contact = new PhotoNumber(pn);
        contact.setTitle(contactEntry.name);
        contact.setTimestamp(contactEntry.contactId);
        if (queryPhoto) {
            contact.setPhoto(contactSource.getPhotoByName(contactEntry.name));
        }
        return contact;
    }

    /**
     * Any auto-mark hit becomes a flagged PeopleNumber carrying the mark's name.
     */
    private PeopleNumber queryDatabase(PhoneNumber pn) {
        LookupResult entry = this.numberLookup.getAutoMark(pn);
        PeopleNumber employee = null;

        if (entry != null) {
            employee = new PeopleNumber(pn);
            employee.setName(entry.getName());
            employee.setFlagged(true);
        }

        return employee;
    }

    /**
     * Reads the stored server reply for this number and rebuilds it with fromCache set; returns
     * null when nothing is stored or the JSON does not parse.
     */
    final RemoteNumberBase queryRemoteFallback(PhoneNumber pn, long flags) {
        RemoteNumberBase entry = null;
        NumberRecord record = this.findLocal(pn);
        if (null != record) {
            entry = this.parseRemoteNumber(record.getCount(), record.getTag(), true);
        }
        return entry;
    }

    private NumberRecord findLocal(PhoneNumber phoneNumber) {
        NumberRecord entry = null;
        NumberDao store = this.localStore;
        entry = store.queryRecord(phoneNumber);
        return entry;
    }

    private void resetQueryFlag() {
        this.prefs.putInt("key_query_flag", -1);
    }

    private void saveToStore(String rawNumber, int type, String info) {
        PhoneNumber phoneNumber = new PhoneNumber(rawNumber);
        NumberRecord entry = new NumberRecord(phoneNumber);
        entry.setCount(type);
        entry.setTag(info);
        this.localStore.saveRecord(entry);
    }

    /**
     * Falls back to a live server query only when queryCached finds nothing, passing 0 for both
     * coordinates.
     */
    private NumberSource queryNumberInternal(PhoneNumber pn, long flags) {
        NumberSource source = null;
        Pair<? extends NumberSource,Integer> localSource =
                this.queryCached(pn.getRawNumber(), flags);
        if (localSource == null || localSource.first == null) {
            Pair<? extends NumberSource,Integer> remote =
                    this.queryRemote(pn, false, 0d, 0d, flags);
            if (remote != null && remote.first != null) {
                source = remote.first;
            }
        } else {
            source = localSource.first;
        }
        return source;
    }

    @Override
    public Pair<? extends NumberSource, Integer> queryPair(PhoneNumber pn, long flags) {
        // Falls back to the stored server reply. The result is either null or a pair with a
        // non-null entry, because an empty (null, 0) pair with no stored reply also becomes null.
        Pair<? extends NumberSource, Integer> localNumber = this.queryContactsAndMarks(pn, flags, false);
        if (null == localNumber || null == localNumber.first) {
            RemoteNumberBase remoteNumber=this.queryRemoteFallback(pn, flags);
            if(null!=remoteNumber){
                // Keeps the type of the local pair, which is 0 whether the local result was null
                // or the empty-number pair.
                localNumber=new Pair<RemoteNumberBase,Integer>(remoteNumber,(localNumber==null)?0:localNumber.second);
            }else
            localNumber =null;
        }
        return localNumber;
    }

    @Override
    public void saveNumber(NumberSource entry, long timestamp, AvatarCallback callback) {
        // Submits an AvatarLoadTask only when both entry and callback are present; timestamp is
        // not used.
        if (entry != null && callback != null) {
            AvatarLoadTask task = new AvatarLoadTask(this, entry, callback);
            executor.submit(task);
        }
    }

    /**
     * The file name is the encoded form of the label's bytes in the platform default charset,
     * placed under the picture directory.
     */
    private String cacheKeyFor(String label) {
        return KeyUtils.getPath(picCacheKey, ByteEncoder.encode(label.getBytes()));
    }

    /**
     * The argument serves as both the request URI and the cache key; AvatarLoadTask passes an
     * entry's name. Returns null when offline, when the request given 7000 as its timeout fails,
     * or when the body is empty.
     */
    final Bitmap loadAvatar(String url) {
        byte[] pic = null;
        Bitmap bitmap = null;
        NetworkSession session = AppContextHolder.getAppContext().getService(NetworkSession.class);
        if (session.getNetworkState().isConnected()) {
            HttpRequester client = AppContextHolder.getAppContext().getService(HttpRequester.class);
            try {
                HttpRequestOptions opts = new HttpRequestOptions();
                pic = client.getBytes(new URI(url), 7000, opts);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Locks on the manager so that concurrent loads create the directory and write files
            // one at a time; each download still runs outside the lock.
            synchronized (NumberQueryManager.this) {
                if (pic != null && pic.length != 0) {
                    DiskCache.mkdirs(picCacheKey);
                    String cacheKey = cacheKeyFor(url);
                    DiskCache.writeBytes(cacheKey, pic);
                    bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                }
            }
        }
        return bitmap;
    }
}
