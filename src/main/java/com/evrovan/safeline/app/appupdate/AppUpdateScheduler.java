/*
 * Starts timed NORMAL update checks from network status events. Once the app is past its
 * first-start grace period, each online event checks whether a full interval has passed since the
 * last recorded check. If it has, a check starts through AppUpdateManager. The time of the last
 * check is kept in settings.
 */
package com.evrovan.safeline.app.appupdate;

import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.startup.DebugSwitches;
import com.evrovan.safeline.framework.task.ManagedTask;
import com.evrovan.safeline.http.NetworkStatus;
import com.evrovan.safeline.http.StatusListener;

/**
 * Periodically starts a normal app update check while the network is online.
 */
public class AppUpdateScheduler extends ManagedTask implements StatusListener
{
    
    @Override
    public void update( int curVersionCode , int preVersionCode )
    {
        // Each update callback restarts the interval from now.
        setLastUpdateTime( System.currentTimeMillis( ) );
    }

    @Override
    public void stop( )
    {
    }

    @Override
    public void start( )
    {
        super.start( );
    }

    public void checkTimedUpdate( NetworkStatus status )
    {
        boolean canStart = prepare( );
        if ( !canStart || !status.isConnected( ) )
        {
            return;
        }
        long currentTime = System.currentTimeMillis( );
        long lastUpdate = SettingManager.getInstance( ).getLong( "last_app_update_time" , 0 );
        // The first online event only starts the clock, so the first check runs a full interval
        // later.
        if ( lastUpdate == 0 )
        {
            setLastUpdateTime( currentTime );
            return;
        }
        boolean checkUpdate;
        // 24 h is 86400000 ms, or 10 s with network debugging on. Example: a last check 25 h ago
        // gives 90000000 >= 86400000, so a check runs.
        int checkTimeSpan = DebugSwitches.isNetDebugEnabled( ) ? 10 * 1000 : 24 * 60 * 60 * 1000;
        checkUpdate = currentTime - lastUpdate >= checkTimeSpan;
        if ( checkUpdate )
        {
            setLastUpdateTime( currentTime );
            AppUpdateManager.getInstance( ).startUpdateCheck( UpdateType.NORMAL , null );
        }
    }

    public void setLastUpdateTime( long updateTime )
    {
        SettingManager.getInstance( ).putLong( "last_app_update_time" , updateTime );
    }

    @Override
    public void onStatus( NetworkStatus b )
    {
        // No timed check until the app has been installed for a while
        long appStartTimestamp = SettingManager.getInstance( ).getLong( "key_app_first_start_time" ,
                System.currentTimeMillis( ) );
        // A missing first-start time defaults to now, which makes the duration about 0 and skips
        // the check.
        long appStartDuration = System.currentTimeMillis( ) - appStartTimestamp;
        int firstTimeCheckFreq;
        if ( DebugSwitches.isNetDebugEnabled( ) )
        {
            firstTimeCheckFreq = 10 * 60 * 1000;
        }
        else
        {
            // 3 days is 259200000 ms, which fits in an int; debug mode waits 10 minutes instead.
            firstTimeCheckFreq = 3 * 24 * 60 * 60 * 1000;
        }
        if ( appStartDuration > firstTimeCheckFreq )
        {
            checkTimedUpdate( b );
        }
    }
}
