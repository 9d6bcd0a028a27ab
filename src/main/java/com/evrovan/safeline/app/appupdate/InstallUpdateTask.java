/*
 * Background task that downloads the given UpdateInfo through its request, skipping the fetch
 * step. AppUpdateManager creates it from startDownload, and its true result carries no outcome.
 */
package com.evrovan.safeline.app.appupdate;

/**
 * 下载更新的任务
 */
class InstallUpdateTask extends UpdateTask
{

    final UpdateInfo info;
    final AppUpdateManager manager;

    InstallUpdateTask(AppUpdateManager manager, UpdateType type, UpdateView view, UpdateCallback callback, int taskId,
            UpdateInfo info)
    {
        super(type, view, callback, taskId);
        this.manager = manager;
        this.info = info;
    }

    @Override
    protected Object doInBackground()
    {
        return install();
    }

    protected Boolean install()
    {
        getRequest().download(info);
        return true;
    }
}
