/*
 * Implements NetworkSession by holding registered StatusListener objects. On requestUpdate(false)
 * it runs a NotifyTask through one SingleRunner, created on first use and reused on later calls;
 * requestUpdate(true) does nothing. getNetworkState builds a new NetworkStateChecker on each call.
 */
package com.evrovan.safeline.framework.network;

import android.content.Context;

import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;
import com.evrovan.safeline.framework.task.SingleRunner;

import java.util.ArrayList;

/**
 * 监控网络状态变化
 */
public class ConnectionManager implements NetworkSession {
    private Context context;
    private SingleRunner task;
    /**
     * Package-private so NotifyTask can iterate it; nothing here removes listeners, and duplicates
     * are kept.
     */
    ArrayList listeners;

    public ConnectionManager(Context context) {
        listeners = new ArrayList();
        this.context = context;
    }

    @Override
    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    final NetworkStateChecker createChecker() {
        return new NetworkStateChecker(context);
    }

    @Override
    public void requestUpdate(boolean flag) {
        if (!flag) {
            if (task == null) {
                task = new SingleRunner(new NotifyTask(this));
            }
            task.runIfIdle();
        }
    }

    @Override
    public NetworkStatus getNetworkState() {
        return createChecker();
    }
}
