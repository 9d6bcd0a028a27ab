/*
 * Callback for a manual check that finds no newer version.
 */
package com.evrovan.safeline.app.appupdate;

/**
 * 外部手动更新回调
 */
public interface UpdateCallback2
{
    public void onLatestVersion( );
}
