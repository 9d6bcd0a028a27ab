/*
 * Background task that deletes raw contacts whose display name equals the activity's contact name,
 * then refreshes the contact info and shows a success or error message. doInBackground returns the
 * deleted-row count, and onComplete passes it to onDeleteResult, where a negative count means
 * failure.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.provider.ContactsContract;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.task.AsyncTask;

class DeleteContactsTask extends AsyncTask {
    final RecordDetailActivity activity;

    DeleteContactsTask(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(Object result, Throwable error, boolean canceled) {
        onDeleteResult((Integer) result, error, canceled);
    }

    @Override
    protected Object doInBackground() {
        return deleteContacts();
    }

    protected Integer deleteContacts() {
        Integer count = -1;
        try {
            // Matching is by exact display name, so every raw contact with that name is deleted,
            // not only one tied to this number; the name is passed as a selection argument.
            String where = String.format("%s = ?", ContactsContract.Contacts.DISPLAY_NAME);
            count = activity.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, where,
                    new String[]{activity.contactInfo.name});
        } catch (Exception e) {
            e.printStackTrace();
            count = -1;
        }

        return count;
    }

    protected void onDeleteResult(Integer result, Throwable error, boolean canceled) {
        if (result >= 0) {
            activity.refreshContactInfo();
            this.activity.showMessage(this.activity.getString(R.string.sfl_callrecord_detail_oper_deletecontactsuc));
        } else {
            this.activity.showMessage(this.activity.getString(R.string.sfl_callrecord_detail_oper_deletecontacterr));
        }
    }

}
