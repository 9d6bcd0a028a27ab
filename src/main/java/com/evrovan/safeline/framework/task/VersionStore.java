/*
 * Reads a saved update record for an UpdateItem from the app's PreferenceStore. The value is a
 * JSON string stored under the item's key plus "_updated", with key, version, date in milliseconds
 * as a string, and an optional cvers. load parses it into a new UpdateItem, and markUpdated
 * removes the stored value.
 */
package com.evrovan.safeline.framework.task;

import android.text.TextUtils;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.JsonUtil;
import com.evrovan.safeline.framework.task.version.UpdateItem;
import com.evrovan.safeline.storage.PreferenceStore;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class VersionStore {
	private final Versioned owner;
	private final Object lock;

	public VersionStore(Versioned owner, Object lock) {
		this.owner = owner;
		this.lock = lock;
	}

	public UpdateItem load(UpdateItem record) {
		String content = getStore().getString(updatedKey(record), null);
		// A missing or empty value returns null without parsing.
		return TextUtils.isEmpty(content) ? null : parseRecord(content);
	}

	private String updatedKey(UpdateItem record) {
		return record.getKey() + "_updated";
	}

	void markUpdated(UpdateItem record) {
		try {
			// Errors during removal are printed and ignored, so the caller is not told whether
			// removal happened.
			getStore().remove(updatedKey(record));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private PreferenceStore getStore() {
		// Looked up from the app context on every call.
		return AppContextHolder.getAppContext().getService(PreferenceStore.class);
	}

	private UpdateItem parseRecord(String content) {
		UpdateItem result = null;

		try {
			JSONObject object = new JSONObject(content);

			String key = object.getString("key");
			String version = object.getString("version");
			// Example: "date":"5000" becomes new Date(5000); a missing field or non-numeric date
			// is caught below and load returns null.
			long time = Long.parseLong(object.getString("date"));
			// Read through JsonUtil.optString with "" as the default argument.
			String remark = JsonUtil.optString(object, "cvers", "");
			result = new UpdateItem(key, version, new Date(time), remark);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}
}
