/*
 * Application context that keeps services in a map keyed by their Class and hands out the Android
 * context and app info it was built with.
 */
package com.evrovan.safeline.app.core;

import com.evrovan.safeline.base.app.AppContext;
import com.evrovan.safeline.base.app.AppInfo;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry implements AppContext {

    private final Map services = new HashMap();
    private final android.content.Context context;
    private final AppInfo deviceInfo;
    private String filesDir;

    public ServiceRegistry(android.content.Context context, AppInfo appInfo) {
        this.context = context;
        this.deviceInfo = appInfo;
        try {
            this.filesDir = this.context.getFilesDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public android.content.Context getContext() {
        return this.context;
    }

    @Override
    public Object getSystemService(Class cls) {
        // Returns null for a class never registered; lookup is by exact class, not supertype.
        return this.services.get(cls);
    }


    public void register(Class type, Object service) {
        // A null service also fails this check and throws; registering a type again replaces the
        // old service.
        if (!type.isInstance(service))
            throw new IllegalArgumentException();
        this.services.put(type, service);
    }

    @Override
    public AppInfo getAppInfo() {
        return this.deviceInfo;
    }

    @Override
    public String getProcessName() {
        // Cached files-directory path, re-read if the constructor failed, or empty if that fails
        // too.
        if (this.filesDir != null) {
            return this.filesDir;
        }
        try {
            return this.context.getFilesDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
