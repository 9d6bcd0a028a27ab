/*
 * Background task that has its request fetch update info from the appUpdateId endpoint, which then
 * goes on to download. The Boolean result is always true and carries no outcome.
 */
package com.evrovan.safeline.app.appupdate;

import com.evrovan.safeline.app.startup.EndpointRegistry;

/**
 * 檢測更新task
 */
class CheckUpdateTask extends UpdateTask
{

    final AppUpdateManager manager;

    CheckUpdateTask( AppUpdateManager manager , UpdateType type , UpdateView view , UpdateCallback callback , int taskId )
    {
        super(type, view, callback, taskId);
        this.manager = manager;
    }

    @Override
    protected Object doInBackground()
    {
        return check();
    }

    protected Boolean check()
    {

        final EndpointRegistry endpoints = EndpointRegistry.getInstance();

        getRequest().loadUpdate(endpoints.getEndpoint(endpoints.appUpdateId).getAddress());
        return true;
    }
}
