/*
 * Process-wide coordinator of app updates. It keeps one UpdateTask as current, hands out task ids
 * from a counter, owns the package file on disk and its version marker, and turns a finished
 * package into an install intent or a notification. Each new generation bumps the counter, so
 * older tasks fail their id checks in getDownloadResult and writeApkChunk and stop. On the manual
 * path it runs the fetch through ProgressDialogHelper and posts dialogs or toasts through
 * TaskExecutor; a broadcast from the manual dialog's OK button then starts the download. Settings
 * record when an install was offered, so checkAppUpdated can tell on a later start whether it took
 * effect.
 */
package com.evrovan.safeline.app.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.app.AppInfo;
import com.evrovan.safeline.base.app.ProgressListener;
import com.evrovan.safeline.base.util.crypto.ByteEncoder;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.app.notify.NotificationHelper;
import com.evrovan.safeline.app.util.AppLogger;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.startup.EndpointRegistry;
import com.evrovan.safeline.app.widget.dialogs.ProgressDialogHelper;
import com.evrovan.safeline.app.widget.dialogs.SledogDialogCallback;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;
import com.evrovan.safeline.framework.network.KeyValueStore;
import com.evrovan.safeline.framework.network.NetworkSession;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUpdateManager implements ProgressListener, UpdateCallback
{
    /**
     * Created eagerly. Its constructor registers the broadcast receiver once, on the application
     * context.
     */
    private static final AppUpdateManager instance = new AppUpdateManager();

    private UpdateTask currentTask;
    /**
     * Task counter: a task is current only while its id equals this value. It is changed only
     * under the instance lock, since incrementTaskState is called only from the synchronized
     * clearDownloadState.
     */
    private int taskState = -1;
    /**
     * Info behind the manual dialog. UpdateActionReceiver reads it when the OK broadcast arrives.
     */
    UpdateInfo updateInfo;
    /**
     * View passed to the last manual check, reused for the download the receiver starts.
     */
    UpdateView resultListener;
    /**
     * Set by DialogCancelListener when the manual progress dialog is cancelled, and cleared at the
     * start of each manual check.
     */
    boolean cancelled = false;

    private DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(this);
    private SledogDialogCallback dialogCallback = new DialogCallback(this);
    private BroadcastReceiver actionReceiver = new UpdateActionReceiver(this);

    private AppUpdateManager()
    {
        taskState = 0;
        registerActionReceiver();
    }

    /**
     * Returns whether the app has been updated since an install was started, together with the stored build code.
     */
    Pair checkAppUpdated()
    {
        AppInfo appInfo = AppContextHolder.getAppContext().getAppInfo();
        boolean isUpdated = false;
        String oldVersion = SettingManager.getInstance().getString("app_updated_build_code", "");
        boolean appUpdateStatus = SettingManager.getInstance()
                .getBoolean("app_updated_finished", false);
        // Both settings are written by buildInstallIntent when an install is offered. The install
        // counts as done once the running version name differs from the stored one. Example:
        // stored "2.3" and running "2.4" returns (true, "2.3"), deletes the package, clears the
        // flag and stores "2.4". Running still at "2.3" returns (false, "2.3") and keeps the flag
        // for a later start.
        if (appUpdateStatus && !TextUtils.isEmpty(oldVersion))
        {
            String newBuild = appInfo.getVersionName();
            if (!oldVersion.equals(newBuild))
            {
                isUpdated = true;
                clearDownloadState();
                SettingManager.getInstance().putBoolean("app_updated_finished", false);
                SettingManager.getInstance().putString("app_updated_build_code", newBuild);
            }
        }
        // A raw Pair of a Boolean and a String; oldVersion is "" when nothing was stored.
        return new Pair(isUpdated, oldVersion);
    }

    private synchronized void clearDownloadState()
    {
        // The counter is bumped before the package is deleted. A running task then fails
        // writeApkChunk, which takes the same lock, so it cannot write into the new file.
        incrementTaskState();
        DiskCache.delete(UpdatePaths.apkPath);
    }

    void showManualDialog(UpdateInfo info, Context context)
    {
        updateInfo = info;
        new ManualUpdateDialog()
                .show(context,
                        String.format(context.getString(R.string.sfl_appupdate_manual_dialog_title),
                                info.getCurrentVersion())
                        , context.getString(R.string.sfl_setting_appupdate_manual_dialog_update),
                        context.getString(R.string.sfl_setting_appupdate_manual_dialog_cancel),
                        info.getInfo());
    }

    public void checkManualUpdate(final Context context, UpdateView view, UpdateCallback2 callback)
    {
        // Stored before the network check, so the receiver can pass this view to the download it
        // starts later.
        resultListener = view;
        boolean isNetAvailable = AppContextHolder.getAppContext().getService(NetworkSession.class)
                .getNetworkState().isConnected();

        if (!isNetAvailable)
        {
            ToastHelper
                    .getInstance()
                    .showMessage(context.getString(R.string.sfl_setting_appupdate_manual_errnet));
        }
        else
        {
            cancelled = false;
            new ProgressDialogHelper(context,
                    context.getString(R.string.sfl_setting_appupdate_manual_wdtitle))
                    .showAndRun(new ManualCheckRunnable(this, context, callback), cancelListener);
        }
    }

    private void registerActionReceiver()
    {
        // Button clicks of the manual update dialog
        IntentFilter filter = new IntentFilter();
        filter.addAction("manual_ok_click");
        filter.addAction("manual_cancel_click");
        AppContextHolder.getAppContext().getContext().registerReceiver(actionReceiver, filter);
    }

    void fetchManualUpdateInfo(Context context, UpdateCallback2 callback)
    {
        final EndpointRegistry endpoints = EndpointRegistry.getInstance();
        KeyValueStore store = endpoints.getEndpoint(endpoints.appUpdateId).getAddress();
        // A blocking network call. The cancel flag is read only after it returns, so cancelling
        // the dialog just discards the result.
        String data = new UpdateChecker(store, UpdateType.MANUAL).checkUpdate();
        if (cancelled)
        {
            return;
        }
        else if (data == null)
        {
            // A null reply is reported as a server error.
            TaskExecutor.getInstance().post(new ServerErrorRunnable(this, context));
        }
        else
        {
            try
            {
                JSONObject object = new JSONObject(data);
                UpdateInfo info = new UpdateInfo(object);
                // object can never be null here, so any parsed reply shows the manual dialog. A
                // reply that is not JSON, or that UpdateInfo rejects, is treated as the latest
                // version.
                if (object != null)
                {
                    TaskExecutor.getInstance().post(new ShowManualDialogRunnable(this, info, context));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                TaskExecutor.getInstance().post(new LatestVersionRunnable(this, callback, context));
            }
        }
    }

    public static AppUpdateManager getInstance()
    {
        return instance;
    }

    boolean verifyFileMd5(String filePath, String md5)
    {
        boolean result = false;
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(md5))
        {
            String localMD5 = null;
            // Holds the manager's lock, so hashing cannot overlap writeApkChunk, which holds the
            // same lock, on the file.
            synchronized (this)
            {
                localMD5 = ByteEncoder.encode(filePath);
            }
            // A plain string comparison, so the case must match what ByteEncoder.encode returns.
            // An empty path or an empty md5 gives false.
            result = md5.equals(localMD5);
        }
        return result;
    }

    public UpdateInfo getCachedUpdateInfo()
    {
        UpdateInfo info = null;
        // Written by saveUpdateInfo; the value "" means no cached info.
        String updateInfo = SettingManager.getInstance().getString("app_update_info", "");
        if (!TextUtils.isEmpty(updateInfo))
        {
            try
            {
                info = new UpdateInfo(updateInfo);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return info;
    }

    public boolean isUpdateReady(UpdateInfo info)
    {
        // Checks only that an md5 is present and that the file length equals getByteSize(). The
        // hash itself is compared by verifyFileMd5. A missing file counts as length 0.
        return info != null && !TextUtils.isEmpty(UpdatePaths.apkPath)
                && !TextUtils.isEmpty(info.getMd5()) && info != null
                && getLocalFileSize() == (info.getByteSize());
    }

    /**
     * A running task is only replaced by a request of the same or a higher priority type.
     */
    public void startUpdateCheck(UpdateType type, UpdateView view)
    {
        if (isTaskRunning())
        {
            UpdateType runType = currentTask.getRequest().getUpdateType();
            // Ordinals are NORMAL 0, NORMAL_SEVEN 1, MANUAL 2 and FORCE 3. A running task with a
            // higher ordinal is kept: a running MANUAL (2) returns here for a NORMAL (0) request.
            // An equal or higher request replaces it, so a running NORMAL is replaced by a new
            // NORMAL.
            if (runType.ordinal() - type.ordinal() > 0
                    || (runType == UpdateType.NORMAL_SEVEN && type == UpdateType.NORMAL))
            {
                return;
            }
            // The counter is bumped before cancelling, so the old task fails its id checks even if
            // cancel(true) does not stop it at once.
            int nextId = addTaskState(1);
            currentTask.cancel(true);
            startCheckTask(type, view, nextId);
        }
        else
        {
            // With nothing running, the counter is not changed, and the new task takes its current
            // value as its id.
            startCheckTask(type, view, addTaskState(0));
        }
    }

    private void startCheckTask(UpdateType type, UpdateView view, int taskId)
    {
        currentTask = new CheckUpdateTask(this, type, view, this, taskId);
        TaskExecutor.getInstance().submit(currentTask);
    }

    /**
     * A running task is only replaced by a request of a higher priority type.
     */
    public void startDownload(UpdateType type, UpdateView view, UpdateInfo info)
    {
        if (isTaskRunning())
        {
            UpdateType runType = currentTask.getRequest().getUpdateType();
            // Both tests reduce to runType.ordinal() < type.ordinal(), so only a strictly higher
            // type replaces a running task. MANUAL replaces a NORMAL task, while a MANUAL request
            // during a running MANUAL or FORCE task is dropped without notice.
            if (runType.ordinal() - type.ordinal() <= 0 && runType.ordinal() - type.ordinal() < 0)
            {
                currentTask.cancel(true);
                startDownloadTask(type, view, info, this, addTaskState(1));
            }
        }
        else
        {
            startDownloadTask(type, view, info, this, addTaskState(0));
        }
    }

    private void startDownloadTask(UpdateType type, UpdateView view, UpdateInfo info, UpdateCallback callback,
            int taskId)
    {
        currentTask = new InstallUpdateTask(this, type, view, callback, taskId, info);
        TaskExecutor.getInstance().submit(currentTask);
    }

    public boolean isTaskRunning()
    {
        // Only the latest task is tracked; a replaced task that is still winding down does not
        // count.
        return currentTask != null && currentTask.isRunning();
    }

    /**
     * Builds the install intent for the downloaded apk and remembers the current build code.
     */
    Intent buildInstallIntent(String apkPath)
    {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        try
        {
            // Mode 644 is set through a shell chmod, giving other users read access to the file. A
            // failure is printed and ignored.
            setFileExecutable("644", apkPath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Marks an install as offered. checkAppUpdated compares this version name with the running
        // one on a later start.
        SettingManager.getInstance().putBoolean("app_updated_finished", true);
        SettingManager.getInstance().putString("app_updated_build_code",
                AppContextHolder.getAppContext().getAppInfo().getVersionName());
        installIntent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return installIntent;
    }

    private synchronized void setFileExecutable(String permission, String filePath) throws IOException
    {
        String command = "chmod " + permission + " " + filePath;
        Runtime runtime = Runtime.getRuntime();
        runtime.exec(command);
    }

    public UpdateType getUpdateType()
    {
        // currentTask is null until the first check or download starts, so this needs one to have
        // been started.
        return currentTask.getRequest().getUpdateType();
    }

    void startManualUpdate(UpdateInfo info, UpdateView view)
    {
        startDownload(UpdateType.MANUAL, view, info);
    }

    final int getTaskState()
    {
        return taskState;
    }

    final void incrementTaskState()
    {
        taskState++;
    }

    /**
     * Called with 0 to read the current id, and with 1 to start a new generation that invalidates
     * the running task.
     */
    final synchronized int addTaskState(int count)
    {
        taskState += count;
        return taskState;
    }

    final synchronized boolean isTaskState(int state)
    {
        return taskState == state;
    }

    @Override
    public void onUpdateResult(UpdateInfo info, UpdateType type)
    {
        // NORMAL gets a notification that carries the install intent, FORCE and MANUAL open the
        // installer at once, and NORMAL_SEVEN gets nothing. Both paths that build the intent also
        // record the install flag.
        if (type == UpdateType.NORMAL)
        {
            showInstallNotification(info.getTitle(), info.getText());
        }
        else if (type == UpdateType.FORCE || type == UpdateType.MANUAL)
        {
            Intent intent = buildInstallIntent(getApkPath());
            AppContextHolder.getAppContext().getContext().startActivity(intent);
        }
    }

    private void showInstallNotification(String notifyTitle, String notifyText)
    {
        Intent intent = buildInstallIntent(getApkPath());
        new NotificationHelper().notifyAppUpdate(notifyTitle, notifyText, intent);
    }

    public void saveUpdateInfo(String updateJson)
    {
        if (!TextUtils.isEmpty(updateJson))
        {
            try
            {
                UpdateInfo info = new UpdateInfo(updateJson);
                // Parses the JSON through UpdateInfo first, so only text UpdateInfo accepts is
                // stored. The stored form is its toString, which getCachedUpdateInfo parses again.
                SettingManager.getInstance().putString("app_update_info", info.toString());
                return;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Empty or unparsable input clears the cache.
        SettingManager.getInstance().putString("app_update_info", "");
    }

    AppDownloader createDownloader(UpdateType type, UpdateView view, UpdateCallback callback, int taskId)
    {
        return new AppDownloader(this, type, view, callback, taskId);
    }

    /**
     * Returns -1 for an outdated task, 0 when the download has to start over, otherwise the size already on disk.
     */
    synchronized long getDownloadResult(UpdateInfo info, int taskId, String versionFilePath)
    {
        long downloadSize = -1;
        // Checked under the lock, so a task replaced between calls gets -1 and does nothing
        // further.
        if (taskId != getTaskState())
        {
            return downloadSize;
        }
        boolean nowMatched = saveApkCache(info.getCurrentVersion(), versionFilePath);
        // A true result from saveApkCache means a new or unknown version, so the download starts
        // at 0. A false result resumes from the current file length.
        downloadSize = nowMatched ? 0 : getLocalFileSize();
        return downloadSize;
    }

    private long getLocalFileSize()
    {
        File apkFile = new File(UpdatePaths.apkPath);
        long localFileSize = (apkFile != null && apkFile.exists()) ? apkFile.length() : 0;
        return localFileSize;
    }

    /**
     * Records the version being downloaded; returns false only if the cached apk belongs to that version.
     */
    private boolean saveApkCache(String value, String path)
    {
        boolean needReload = true;
        if (!DiskCache.exists(UpdatePaths.apkPath))
        {
            DiskCache.writeBytes(path, value.getBytes());
            DiskCache.touch(UpdatePaths.apkPath);
        }
        else
        {
            byte[] lastContent = DiskCache.readBytes(path);
            // The package exists but the marker is missing or empty, so the package is of unknown
            // version and is reset.
            if (lastContent == null || lastContent.length == 0)
            {
                DiskCache.writeBytes(path, value.getBytes());
                DiskCache.delete(UpdatePaths.apkPath);
                DiskCache.touch(UpdatePaths.apkPath);
            }
            else
            {
                String lastVersion = new String(lastContent);
                if (!TextUtils.isEmpty(lastVersion))
                {
                    // Same version as recorded: the partial file is kept and the download resumes.
                    if (lastVersion.equals(value))
                    {
                        needReload = false;
                    }
                    else
                    {
                        // A different version replaces the marker and truncates the package by
                        // delete and touch.
                        DiskCache.writeBytes(path, value.getBytes());
                        DiskCache.delete(UpdatePaths.apkPath);
                        DiskCache.touch(UpdatePaths.apkPath);
                    }
                }
            }
        }
        return needReload;
    }

    /**
     * Writes a chunk only while the task is still the current one.
     */
    synchronized boolean writeApkChunk(int taskId, byte[] buffer, String apkPath, int length) throws IOException
    {
        // A stale id returns false, which ends the read loop in AppDownloader.downloadFile.
        if (taskId != getTaskState())
        {
            return false;
        }
        return DiskCache.writeChunk(apkPath, buffer, length);
    }

    @Override
    public void onProgress(int curVersionCode, int preVersionCode)
    {
        AppLogger.logDebug("AppUpdateManager.onSysUpgraded.checkSysUpgrade(currentBuild:" + curVersionCode
                + ",previousBuild:" + preVersionCode);
        // Only a higher current code clears the cache; an equal or lower one keeps it.
        if (curVersionCode > preVersionCode)
        {
            // The app was upgraded, so the cached update info is stale
            saveUpdateInfo("");
        }
    }

    public void setUpdateStatus(boolean applyUpdate)
    {
        // Read back by isUpdateStatusSet, which also requires cached update info.
        SettingManager.getInstance().putBoolean("APP_UPDATE_STATUS", applyUpdate);
    }

    private boolean hasCachedUpdateInfo()
    {
        return getCachedUpdateInfo() != null;
    }

    public boolean isUpdateStatusSet()
    {
        return SettingManager.getInstance().getBoolean("APP_UPDATE_STATUS", false)
                && hasCachedUpdateInfo();
    }

    public String getApkPath()
    {
        return UpdatePaths.apkPath;
    }
}
