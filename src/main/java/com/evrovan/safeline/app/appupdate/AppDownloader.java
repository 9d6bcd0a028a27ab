/*
 * Runs one update task's work on the calling thread. It fetches the update JSON and parses it into
 * UpdateInfo. It then either reports a package that is already complete, or resumes the download
 * with an HTTP Range request and checks the result against the expected md5. Disk state and task
 * validity live in AppUpdateManager, which this class consults through its task id. Once a newer
 * task exists, getDownloadResult and writeApkChunk refuse this one, which stops it. Progress and
 * outcome reach the UpdateView through notifyCallback, which maps the private state codes to view
 * calls.
 */
package com.evrovan.safeline.app.appupdate;

import android.text.TextUtils;
import android.util.Log;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.app.util.AppLogger;
import com.evrovan.safeline.framework.network.KeyValueStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the update info, downloads the update package and reports the progress to the view.
 */
public final class AppDownloader
{

    private final static String TAG = "SledogApplication";
    private final String downloadUrl;
    private final String versionFilePath;
    private UpdateCallback callback;
    private UpdateInfo updateInfo;
    private UpdateType updateType;
    private UpdateView view;
    /**
     * Value of the manager's task counter when this task was created. Every disk write and the
     * final callback check that it still matches, so a replaced task stops writing and reports
     * nothing.
     */
    private final int taskId;

    final AppUpdateManager manager;

    public AppDownloader( AppUpdateManager manager , UpdateType type , UpdateView view , UpdateCallback callback ,
            int taskId )
    {
        this.manager = manager;
        this.callback = callback;
        this.updateType = type;
        this.view = view;
        this.taskId = taskId;
        // The cache directory is created up front so that the version marker file can be written
        // into it later.
        downloadUrl = AppContextHolder.getAppContext( ).getCacheDir( );
        DiskCache.mkdirs( downloadUrl );
        // Marker file that holds the version of the partly downloaded package; only
        // AppUpdateManager.saveApkCache reads and writes it.
        versionFilePath = downloadUrl + File.separator + "currentDownloadVersion";
    }

    public final UpdateType getUpdateType( )
    {
        return updateType;
    }

    private String fetchUpdateJson( KeyValueStore endpoint , UpdateType type )
    {
        final UpdateChecker checker = new UpdateChecker( endpoint , type );
        return checker.checkUpdate( );
    }

    /**
     * Fetches the update info for the given endpoint and downloads the package it describes.
     */
    public void loadUpdate( KeyValueStore endpoint )
    {
        // An empty or null reply ends the call without touching the view.
        final String updateJson = fetchUpdateJson( endpoint , updateType );
        if ( !TextUtils.isEmpty( updateJson ) )
        {
            JSONObject appUpdate;
            try
            {
                appUpdate = new JSONObject( updateJson );
                handleUpdateJson( appUpdate );

            }
            catch ( JSONException e )
            {
                // A reply that is not valid JSON is only printed; the view is not told.
                e.printStackTrace( );
            }
        }
    }

    private void handleUpdateJson( JSONObject appUpdate )
    {
        final UpdateInfo info;
        try
        {
            info = new UpdateInfo( appUpdate );
            download( info );
        }
        catch ( JSONException e )
        {
            Log.e( TAG , "AppUpdate.doAppUpdate()" + e );
        }
    }

    /**
     * Execute the download task. Download task will break when it is cancelled.
     */
    public void download( UpdateInfo info )
    {
        this.updateInfo = info;
        // The update dialog is shown before the uri or the disk state is examined.
        notifyCallback( VALUE_PREPARE );
        String uri = info.getUri( );
        if ( !TextUtils.isEmpty( uri ) )
        {
            long downloadTotal = info.getByteSize( );
            // A result of -1 means this task was replaced, and nothing further happens. A result
            // of 0 means the recorded version changed, so the package starts from scratch. Any
            // other value is the byte count already on disk: 300000 of 1000000 resumes at byte
            // 300000.
            long localDownloadSize = manager.getDownloadResult( info , taskId , versionFilePath );
            // A package that is already fully on disk skips the network. isUpdateReady compares
            // the file length against the expected size again.
            if ( localDownloadSize == downloadTotal && manager.isUpdateReady( info ) )
            {
                notifyCallback( VALUE_INSTALL );
                // The result is delivered only if no newer task has replaced this one in the
                // meantime.
                if ( manager.isTaskState( taskId ) )
                {
                    if ( callback != null )
                    {
                        callback.onUpdateResult( info , updateType );
                    }
                }
            }
            else if ( localDownloadSize >= 0 )
            {
                // Reports no success or failure of its own. The md5 check that follows decides, so
                // an interrupted transfer fails the check and hides the dialog. The partial file
                // stays, and a later task resumes from its length.
                downloadFile( uri , localDownloadSize , UpdatePaths.apkPath , downloadTotal );
                if ( manager.verifyFileMd5( UpdatePaths.apkPath , info.getMd5( ) ) )
                {
                    notifyCallback( VALUE_INSTALL );
                    if ( callback != null && manager.isTaskState( taskId ) )
                    {
                        callback.onUpdateResult( info , updateType );
                    }
                }
                else
                {
                    notifyCallback( VALUE_CANCEL );
                }
            }
        }
    }

    private void downloadFile( String filePath , long localDownloadSize , String apkPath , long totalSize )
    {
        // A task the manager no longer reports as running does no network work.
        if ( !manager.isTaskRunning( ) )
        {
            return;
        }
        AppLogger.logDebugWithTag( TAG , "AppUpdate.download()" + filePath );

        long downloaded = localDownloadSize;
        HttpURLConnection connection = null;
        BufferedInputStream dataInput = null;
        try
        {
            final URL url = new URL( filePath );
            connection = ( HttpURLConnection ) url.openConnection( );
            connection.setRequestMethod( "GET" );
            connection.setConnectTimeout( 30000 );
            // resume after the part already on disk
            connection.setRequestProperty( "Range" , "bytes=" + downloaded + "-" );

            dataInput = new BufferedInputStream( connection.getInputStream( ) );

            if ( downloaded <= 0 )
            {
                downloaded = 0;
            }

            // A 128 KiB buffer, filled at offset packageSize by reads of at most 1024 bytes each.
            // It is flushed after 128 reads, so it can never overrun.
            byte[] buf = new byte[128 * 1024];

            int packageSize = 0;
            int counter = 0;

            long lastNotifyTime = System.currentTimeMillis( );

            while ( true )
            {
                int nbytes = dataInput.read( buf , packageSize , 1024 );

                // End of stream or a stopped task ends the loop. Bytes gathered since the last
                // flush are not written, so the file length stays a valid resume offset.
                if ( nbytes <= 0 || !manager.isTaskRunning( ) )
                {
                    break;
                }

                downloaded += nbytes;
                packageSize += nbytes;
                counter++;

                // Flushes every 128 reads. Resetting packageSize makes the next reads refill the
                // buffer from its start.
                if ( counter == 128 )
                {
                    counter = 0;
                    // writeApkChunk returns false once a newer task exists, which ends this
                    // download.
                    if ( !manager.writeApkChunk( taskId , buf , apkPath , packageSize ) )
                    {
                        AppLogger.logDebugWithTag( TAG , "AppUpdateManager.AppDownloadTask.download(1)" );
                        break;
                    }
                    packageSize = 0;
                }
                else if ( downloaded == totalSize )
                {
                    // write remain part of the apk package into file.
                    if ( !manager.writeApkChunk( taskId , buf , apkPath , packageSize ) )
                    {
                        AppLogger.logDebugWithTag( TAG , "AppUpdateManager.AppDownloadTask.download(2)" );
                        break;
                    }
                }
                long now = System.currentTimeMillis( );

                // Progress goes to the view at most about every 250 ms, and once more when the
                // total is reached.
                if ( now - lastNotifyTime > 250 || downloaded >= totalSize )
                {
                    // Long integer division that truncates before Math.round sees the value. For
                    // example, 524288 of 2097152 bytes gives 100*524288/2097152 = 25, shown as
                    // "25%".
                    String progress = Math.round( 100 * downloaded / totalSize ) + "%";
                    notifyCallback( VALUE_DOWNLOADING , progress );
                    AppLogger.logDebugWithTag( TAG , "AppUpdate.download(" + progress + ")" );
                    lastNotifyTime = System.currentTimeMillis( );
                }
            }

        }
        catch ( MalformedURLException e )
        {
            e.printStackTrace( );
            // Connection and read failures hide the dialog. The download method then still runs
            // its md5 check on whatever is on disk.
            notifyCallback( VALUE_CANCEL );
        }
        catch ( ProtocolException e )
        {
            e.printStackTrace( );
            notifyCallback( VALUE_CANCEL );
        }
        catch ( IOException e )
        {
            e.printStackTrace( );
            notifyCallback( VALUE_CANCEL );
        }
        catch ( Exception e )
        {
            // Any other exception is only logged, and the view stays as it was.
            AppLogger.logDebugWithTag( TAG , "AppUpdateManager.AppDownloadTask.download()" + e );
        }
        finally
        {
            // The stream is closed before the connection is disconnected. A failure to close is
            // only printed.
            if ( dataInput != null )
            {
                try
                {
                    dataInput.close( );
                }
                catch ( IOException e )
                {
                    e.printStackTrace( );
                }
            }
            if ( connection != null )
            {
                connection.disconnect( );
            }
        }
    }

    private final static int VALUE_PREPARE = 107;

    private final static int VALUE_CANCEL = 104;

    private final static int VALUE_DOWNLOADING = 105;

    private final static int VALUE_INSTALL = 106;

    /**
     * Maps a state code to a single view call. VALUE_DOWNLOADING needs the progress text as its
     * first extra argument; the other codes ignore the extras. VALUE_INSTALL, sent once the
     * package is complete, calls onDownloadStart.
     */
    private void notifyCallback( int state , String... values )
    {
        switch ( state )
        {
        case VALUE_PREPARE:
            view.showUpdateDialog( );
            break;
        case VALUE_DOWNLOADING:
            view.showMessage( values[0] );
            break;
        case VALUE_CANCEL:
            view.hideDialog( );
            break;
        case VALUE_INSTALL:
            view.onDownloadStart( );
            break;
        default:
            break;
        }
    }
}
