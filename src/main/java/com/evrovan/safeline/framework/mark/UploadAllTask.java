/*
 * Uploads each mark returned by getUnmarkedMarks in turn and reports whether all of them
 * succeeded. MarkServiceImpl runs this through its RetryingTask.
 */
package com.evrovan.safeline.framework.mark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class UploadAllTask implements Callable {
    final MarkServiceImpl owner;

    UploadAllTask(MarkServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        return uploadPending();
    }

    private boolean uploadRecord(LookupResult item) {
        boolean result;
        // A null item counts as uploaded.
        if (item == null) {
            result = true;
            return result;
        } else {
            try {
                JSONObject uploadRecord = owner.requestUpload("upload", item.getNumber(), item.getTitle(), item.getMarkType(), item.getMarkTs(), item.getUploadTs(), item.getCallTs());
                MarkResult markResult = owner.parseUploadResult(uploadRecord);
                /**
                 * If the upload failed, markResult is null and false is returned,
                 * otherwise write the annotation result into local database
                 */
                if (markResult == null) {
                    // A null reply, a status other than "ok", or an exception returns false and
                    // leaves the store untouched. Only an "ok" reply writes the item back through
                    // saveMarkBean.
                    return false;
                } else {
                    owner.markStore.saveMarkBean(item);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public Boolean uploadPending() {
        ArrayList unmarked = owner.markStore.getUnmarkedMarks();
        boolean result = true;
        if (unmarked != null && unmarked.size() != 0) {
            Iterator iter = unmarked.iterator();
            while (iter.hasNext()) {
                LookupResult item = (LookupResult) iter.next();
                // &= does not short-circuit, so every item is attempted and one failure makes the
                // total false. A null or empty list returns true.
                result &= uploadRecord(item);
            }
        }
        return result;
    }
}
