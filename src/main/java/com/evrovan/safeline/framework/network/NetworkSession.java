package com.evrovan.safeline.framework.network;

import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;

/**
 * 网络连接
 */
public interface NetworkSession {
    /**
     * Implementations decide what the boolean means; ConnectionManager acts only on false.
     */
    public abstract void addListener(StatusListener statuslistener);

    public abstract void requestUpdate(boolean flag);

    public abstract NetworkStatus getNetworkState();
}
