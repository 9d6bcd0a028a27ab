/*
 * Runs contact searches on a background HandlerThread and holds the state ContactQueryCallback
 * reads: the resolver, the default region, the selected ids and the listener. Callers start the
 * thread, send messages to a Handler from createHandler, and results return via notifyResult and
 * ResultNotifier.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.util.TaskExecutor;

import java.util.ArrayList;
import java.util.HashSet;

public class ContactQueryThread extends HandlerThread {
    ContentResolver resolver = AppContextHolder.getAppContext().getContext().getContentResolver();

    String defaultRegion = AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");

    private ContactQueryCallback callback;

    HashSet selectedIds;

    QueryListener listener;

    public void setListener(QueryListener l) {
        listener = l;
    }

    final void notifyResult(final String keyword, final ArrayList results) {
        TaskExecutor.getInstance().post(new ResultNotifier(ContactQueryThread.this, keyword, results));
    }

    private ContactQueryCallback getCallback() {
        // Created once, so every Handler from createHandler shares one callback.
        if(callback == null) {
            callback = new ContactQueryCallback(ContactQueryThread.this);
        }

        return callback;
    }

    public ContactQueryThread() {
        super("queryContact");
    }

    public Handler createHandler() {
        // getLooper() returns null until the thread has been started, so start() must be called
        // first.
        return new Handler(getLooper(), getCallback());
    }
}
