/*
 * The Callable that ConnectionManager's runner executes: it creates one NetworkStateChecker, hands
 * that same instance to every registered listener in list order, and always returns true.
 */
package com.evrovan.safeline.framework.network;

import com.evrovan.safeline.http.StatusListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

class NotifyTask implements Callable {

    final ConnectionManager owner;

    NotifyTask(ConnectionManager manager) {
        owner = manager;
    }

    @Override
    public Object call() {
        return notifyListeners();
    }

    public Boolean notifyListeners() {
        NetworkStateChecker checker = owner.createChecker();
        ArrayList listeners = owner.listeners;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StatusListener listener = (StatusListener) iterator.next();
            // A listener that throws ends the loop, so the listeners after it are not notified in
            // this run.
            listener.onStatus(checker);

        }

        return true;
    }
}
