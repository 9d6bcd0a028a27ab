/*
 * Exposes the app's PreferenceStore service as a lazily built singleton. Every method forwards its
 * arguments unchanged to the store fetched from the app context service registry and returns that
 * store's result. Callers therefore get that service's behaviour for defaults, missing keys and
 * removal.
 */
package com.evrovan.safeline.app.util;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.storage.PreferenceStore;

public final class SettingManager implements PreferenceStore {
    private static SettingManager instance;
    /**
     * Static, but assigned only in the constructor, so it stays null until getInstance() has run
     * once. Every forwarding method is an instance method reached through getInstance(), so the
     * delegate is set before use.
     */
    private static PreferenceStore delegate;

    private SettingManager() {
        delegate = AppContextHolder.getAppContext().getService(PreferenceStore.class);
    }

    /**
     * On the first call this builds the instance and fetches the delegate; later calls return the
     * cached instance without querying the registry again.
     */
    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }

        return instance;
    }

    @Override
    public long getLong(String preferenceName, long defaultValue) {
        return delegate.getLong(preferenceName, defaultValue);
    }

    @Override
    public void putLong(String preferenceName, long value) {
        delegate.putLong(preferenceName, value);
    }

    @Override
    public boolean getBoolean(String preferenceName, boolean defaultValue) {
        return delegate.getBoolean(preferenceName, defaultValue);
    }

    @Override
    public void putBoolean(String preferenceName, boolean value) {
        delegate.putBoolean(preferenceName, value);
    }

    @Override
    public void putFloat(String preferenceName, float value) {
        delegate.putFloat(preferenceName, value);
    }

    @Override
    public int getInt(String preferenceName, int defaultValue) {
        return delegate.getInt(preferenceName, defaultValue);
    }

    @Override
    public void putInt(String preferenceName, int value) {
        delegate.putInt(preferenceName, value);
    }

    @Override
    public String getString(String preferenceName, String defaultValue) {
        return delegate.getString(preferenceName, defaultValue);
    }

    @Override
    public void putString(String preferenceName, String value) {
        delegate.putString(preferenceName, value);
    }

    @Override
    public boolean remove(String preferenceName) {
        return delegate.remove(preferenceName);
    }
}
