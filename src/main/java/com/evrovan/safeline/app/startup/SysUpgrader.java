/*
 * Detects that the installed version code has risen since the last run and notifies the registered
 * ProgressListeners. checkSysUpgrade compares the stored version with DeviceInfo's version code.
 * On a rise it saves the new code, records an event and calls each listener with (new, old), then
 * clears the list. Listeners must therefore be added before the call and are not kept for a later
 * one.
 */
package com.evrovan.safeline.app.startup;

import android.text.TextUtils;
import android.util.Log;

import com.evrovan.safeline.base.app.ProgressListener;
import com.evrovan.safeline.app.core.DeviceInfo;
import com.evrovan.safeline.app.util.AppLogger;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.util.SettingManager;

import java.util.ArrayList;
import java.util.Iterator;

final class SysUpgrader
{

    private ArrayList listeners;
    private DeviceInfo buildProvider;

    public SysUpgrader(DeviceInfo provider)
    {
        listeners = new ArrayList();
        buildProvider = provider;
    }

    public void addListener(ProgressListener listener)
    {
        listeners.add(listener);
    }

    private int getLastVersion()
    {
        String stored = SettingManager.getInstance().getString("AppUpdatedService_key_app_last_version", "");
        int version = 0;
        try
        {
            // A missing, empty or non-numeric value yields 0, so any positive version code counts
            // as an upgrade on the first run.
            if (!TextUtils.isEmpty(stored))
            {
                version = Integer.parseInt(stored);
            }
        }
        catch (NumberFormatException e) { }
        return version;
    }

    public boolean checkSysUpgrade()
    {
        int lastVersion = getLastVersion();
        int newVersion = buildProvider.getVersionCode();
        AppLogger.logDebug("SysUpgrader.checkSysUpgrade()" + newVersion + ",oldBuild" + lastVersion);
        if (lastVersion >= newVersion)
        {
            return false;
        }
        else
        {
            // The new version is saved before listeners run, so a failing listener cannot cause
            // the same upgrade to be reported again. For example, stored "12" with code 13 stores
            // "13" and notifies (13, 12).
            SettingManager.getInstance().putString("AppUpdatedService_key_app_last_version", Integer.toString(newVersion));
            LogProxy.getInstance().record("A1_UP");
            for(Iterator iter = listeners.iterator(); iter.hasNext();)
            {
                ProgressListener listener = (ProgressListener)iter.next();
                try
                {
                    listener.onProgress(newVersion, lastVersion);
                }
                catch(Exception exception)
                {
                    Log.e("sys upgrade", exception.getMessage(), exception);
                }
            }
            listeners.clear();
        }
        return true;
    }
}
