/*
 * Process-wide singleton that forwards every AppService call to the AppService registered in the
 * app context. The instance is built when the class loads and looks the delegate up once, so the
 * real service must be registered before the proxy is first touched; later registrations are never
 * seen.
 */
package com.evrovan.safeline.app.core;

import android.content.Context;
import android.content.Intent;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppService;

public class ServiceProxy implements AppService {

    private static final ServiceProxy INSTANCE = new ServiceProxy();

    private AppService delegate;

    public static ServiceProxy getInstance() {
        // Always the same eagerly created instance.
        return INSTANCE;
    }

    private ServiceProxy() {
        delegate = (AppService) AppContextHolder.getAppContext().getSystemService(AppService.class);
    }

    @Override
    public boolean hasPermission(String permission) {
        return delegate.hasPermission(permission);
    }

    @Override
    public void startService(Context context, Intent intent) {
        delegate.startService(context, intent);
    }

    @Override
    public void scheduleTask(String text, boolean flag, int mode, long time, Runnable runnable) {
        delegate.scheduleTask(text, flag, mode, time, runnable);
    }

    @Override
    public void setLastCheckTime(long time) {
        delegate.setLastCheckTime(time);
    }

    @Override
    public String getChannelId(Context context) {
        return delegate.getChannelId(context);
    }
}
