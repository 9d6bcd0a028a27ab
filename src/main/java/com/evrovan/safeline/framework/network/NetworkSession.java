/*
 * Contract for registering status listeners, asking for a listener notification and reading
 * current connectivity; ConnectionManager implements it.
 */
package com.evrovan.safeline.framework.network;

import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;

/**
 * 网络连接
 */
public interface NetworkSession {
    public void addListener(StatusListener listener);

    public void requestUpdate(boolean flag);

    public NetworkStatus getNetworkState();
}
