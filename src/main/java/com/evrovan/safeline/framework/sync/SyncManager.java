/*
 * Keeps a map from lowercased data keys to sync callbacks, and hands sync requests to a
 * RetryingTask that runs a SyncTask bound to this manager. SyncTask reads the session, the remote
 * client and the callback map directly. It uses the helpers here to turn stored records into
 * commit requests and to turn server items back into records. Network status changes are passed on
 * to the same executor.
 */
package com.evrovan.safeline.framework.sync;

import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.cloud.client.CloudSyncClient;
import com.evrovan.safeline.framework.cloud.data.SyncPayload;
import com.evrovan.safeline.framework.payload.FileInfo;
import com.evrovan.safeline.framework.task.RetryingTask;
import com.evrovan.safeline.framework.task.TaskSpec;
import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sync infrastructure. This class manages callbacks and run them in background thread.
 */
public class SyncManager implements StatusListener, SyncListener {
	AccountSession session;
	private TaskSpec config;
	private final int poolSize = 5;
	private RetryingTask executor;
	/**
	 * registerCallback stores keys lowercased and getCallback lowercases before the lookup, so
	 * lookups ignore case.
	 */
	ConcurrentHashMap<String, SyncCallback> callbacks = new ConcurrentHashMap<String, SyncCallback>();
	CloudSyncClient remote;

	public SyncManager(TaskSpec config, AccountSession session) {
		this.config = config;
		SyncTask task = new SyncTask(this);
		this.executor = new RetryingTask(task, config.getTtl(),
				config.getKey(), poolSize);
		this.remote = new CloudSyncClient();
		this.session = session;
	}

	@Override
	public void syncAll(boolean reset) {
		// The key list is a snapshot of the callbacks registered at call time. With reset true,
		// the task clears each key before syncing it.
		executor.runSafely(new SyncRequest(reset, Collections
				.list(this.callbacks.keys())));
	}

	@Override
	public void syncKey(String key) {
		syncKeys(new String[] { key });
	}

	public void syncKeys(String[] keys) {
		executor.runSafely(new SyncRequest(Arrays.asList(keys)));
	}

	@Override
	public void onStatus(NetworkStatus status) {
		// Call executor to perform sync.
		executor.execute(status);
	}

	/**
	 * Register callback for a data key. Key will be converted to lowercase.
	 */
	public void registerCallback(String key, SyncCallback callback) {
		callbacks.put(key.toLowerCase(), callback);
	}

	/**
	 * A null key makes the lookup throw; the exception is printed and null is returned, the same
	 * as for an unregistered key.
	 */
	SyncCallback getCallback(String key) {
		SyncCallback ret = null;
		try {
			ret = callbacks.get(key.toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Convert FileInfo items to SyncPayload items.
	 */
	List toRecords(Collection items) {
		List ret = null;
		if (items == null) {
			ret = null;
		} else {
			ret = new ArrayList();
			for (Object obj : items) {
				FileInfo item = (FileInfo) obj;
				SyncPayload rec = new SyncPayload(item.getName(), item.getDigest()
						.toByteArray(), item.getTitle(), item.getSize());
				ret.add(rec);
			}
		}
		return ret;
	}

	/**
	 * Convert SyncPayload items to FileInfo items.
	 */
	List toRequestItems(Collection records) {
		List ret = null;
		// Null and empty input both give null, which buildRecordMap treats as nothing to commit.
		if (records == null || records.size() <= 0) {
			ret = null;
		} else {
			ret = new ArrayList();
			for (Object obj : records) {
				SyncPayload rec = (SyncPayload) obj;
				// The fields mirror toRecords in reverse: token goes to title and timestamp goes
				// to size, and the byte data is copied into a new ByteString.
				FileInfo item = FileInfo.newBuilder().setName(rec.getName())
						.setDigest(ByteString.copyFrom(rec.getData()))
						.setTitle(rec.getToken()).setSize(rec.getTimestamp())
						.build();
				ret.add(item);
			}
		}
		return ret;
	}

	List toVersions(List keys) {
		List ret = new ArrayList();
		for (Object key : keys) {
			SyncVersion version = SyncVersion.forKey((String) key);
			ret.add(version);
		}
		return ret;
	}

	Map buildRecordMap(List keys) {
		Map ret = null;
		if (keys == null) {
			ret = null;
		} else {
			ret = new HashMap();
			for (Object obj : keys) {
				String key = (String) obj;
				SyncCallback callback = getCallback(key);
				Collection items = toRequestItems(callback.getRecords());
				// Keys whose callback has no stored records are left out. If every key is left
				// out, checkVersions goes straight to pulling updates.
				if (items != null && items.size() > 0) {
					// The map keys are the cached SyncVersion instances from forKey, and
					// checkVersions looks items up with the same instance. These lookups depend on
					// forKey returning one object per key.
					SyncVersion version = SyncVersion.forKey(key.toLowerCase());
					ret.put(version, items);
				}
			}
		}
		return ret;
	}
}
