/*
 * Does the sync work for SyncManager's executor: accept handles a SyncRequest and resets its keys
 * first when asked, while call syncs every registered key. Both do nothing unless the session is
 * logged in. checkVersions commits the locally stored records for each key. It calls pullUpdates
 * when nothing is stored or when the server reports a key out of date. Server responses update the
 * stored versions and are delivered to each key's callback.
 */
package com.evrovan.safeline.framework.sync;

import android.text.TextUtils;

import com.evrovan.safeline.app.util.CodeValuePair;
import com.evrovan.safeline.framework.data.payload.SyncResponseItem;
import com.evrovan.safeline.framework.task.ConditionalCallable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class SyncTask implements ConditionalCallable {
	final SyncManager owner;

	SyncTask(SyncManager owner) {
		this.owner = owner;
	}

	@Override
	public Object call() {
		return runSync();
	}

	private boolean pullUpdates(List keys) {
		boolean ret = true;
		List versions = owner.toVersions(keys);
		// An empty key list gives an empty version list, so no request is sent and the result is
		// true.
		if (versions != null && versions.size() > 0) {
			String mobile = owner.session.getUserId();
			String token = owner.session.getToken();
			if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(token)) {
				CodeValuePair result = owner.remote.submitUpdate(mobile, token,
						versions);
				if (result != null && result.value != null) {
					for (Object obj : (List) result.value) {
						SyncResponseItem item = (SyncResponseItem) obj;
						int recordCount = item.getRecordCount();
						String name = item.getName().toLowerCase();
						String status = item.getStatus();
						long newVersion = item.getVersion();
						// The stored version is updated for every ok item, but the callback is
						// only told when the item carries records.
						if (TextUtils.equals(status, owner.remote.resultOk)) {
							SyncVersion version = SyncVersion.forKey(name);
							if (version != null) {
								version.setVersion(newVersion);
							}
							if (recordCount > 0) {
								SyncCallback callback = owner.getCallback(name);
								if (callback != null) {
									List records = owner.toRecords(item.getRecords());
									callback.onDataChanged(records);
								}
							}
						}
					}
				}
				// Once a request has been sent with credentials, the result is false whatever the
				// server answered; missing credentials leave it true.
				ret = false;
			}
		}
		return ret;
	}

	private boolean checkVersions(List keys) {
		boolean ret = true;
		// build request entries.
		Map commits = owner.buildRecordMap(keys);
		if (commits != null && commits.size() > 0) {
			String mobile = owner.session.getUserId();
			String token = owner.session.getToken();
			if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(token)) {
				CodeValuePair result = owner.remote.submitCommit(mobile, token,
						commits);
				// Each response item can overwrite ret, so the value returned is the one set by
				// the last item that changed it.
				if (result != null && result.code == 0 && result.value != null) {
					ret = true;
					for (Object obj : (List) result.value) {
						SyncResponseItem item = (SyncResponseItem) obj;
						String status = item.getStatus();
						String name = item.getName().toLowerCase();
						SyncVersion version = SyncVersion.forKey(name);
						if (version == null) {
							ret = false;
							continue;
						}
						if (TextUtils.equals(status, owner.remote.resultOk)) {
							// update version
							if (item.hasVersion()) {
								version.setVersion(item.getVersion());
							} else {
								// Without a server version, the local version goes up by one; for
								// example, 7 becomes 8.
								version.incrementVersion();
							}
							SyncCallback callback = owner.getCallback(name);
							if (callback != null) {
								Collection newRecords = (Collection) commits
										.get(SyncVersion.forKey(name));
								// The callback gets back the records it supplied, converted from
								// the request items that were committed.
								callback.onDataLoaded(owner
										.toRecords(newRecords));
							}
						} else if (TextUtils.equals(status, owner.remote.resultNeedUpdate)) {
							ret = pullUpdates(Arrays.asList(name));
						}
					}
				} else {
					ret = false;
				}
			}
		} else {
			ret = pullUpdates(keys);
		}
		return ret;
	}

	private boolean resetKeys(List keys) {
		for (Object key : keys) {
			// Clearing removes the stored setting, so getVersion reads 0 for these keys until they
			// are next updated.
			owner.getCallback((String) key).onReset();
			SyncVersion.forKey((String) key).clearVersion();
		}
		return true;
	}

	public Boolean runSync() {
		if (owner.session != null && owner.session.isLoggedIn()) {
			// The request input is not used here; every registered key is checked.
			return checkVersions(Collections.list(owner.callbacks.keys()));
		} else {
			return true;
		}
	}

	@Override
	public boolean accept(Object input) {
		boolean ret = true;
		try {
			if (owner.session != null && owner.session.isLoggedIn()) {
				SyncRequest req = (SyncRequest) input;
				// A null request or a null key list falls back to all registered keys.
				List keys = req != null && req.keys != null ? req.keys
						: Collections.list(owner.callbacks.keys());
				if (req != null && req.force) {
					ret = resetKeys(keys) && checkVersions(keys);
				} else {
					ret = checkVersions(keys);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}
}
