/*
 * Runs the app's update flow from start to finish against `server`. It covers three cases: a check
 * started by hand from the About screen, a scheduled check set off by connectivity broadcasts, and
 * a resumed download whose result must not be offered. Each test signs in and calls `offerUpdate`,
 * so `server` offers version 9.9 as the seeded 300 KiB package kept in `apk`. The test then
 * compares what lands at `downloaded()` with those bytes. Screens the app starts are read through
 * Robolectric's shadow of `app`, notifications through the shadow `NotificationManager`. Times and
 * flags in `SettingManager` are written to steer each check and read back to see whether it ran.
 */
package com.evrovan.safeline;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.app.appupdate.AppUpdateLauncher;
import com.evrovan.safeline.app.appupdate.ManualUpdateDialog;
import com.evrovan.safeline.app.setting.AboutActivity;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.base.app.AppContextHolder;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppUpdateManager is a process-wide singleton that registers its dialog receiver with the app of
 * the first test in this class, so the test that needs that receiver runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateTest extends SafelineTest {

    /**
     * Milliseconds in a day, 86,400,000, the unit of `System.currentTimeMillis` that the stored
     * check and first-start times use.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * 300 × 1024 = 307,200 bytes. A fixed length lets a test wait for the downloaded file to reach
     * exactly this size.
     */
    private final byte[] apk = new byte[300 * 1024];

    /** The stand-in offers version 9.9 as this file. */
    private void offerUpdate() throws Exception {
        // A fixed seed gives the same package bytes on every run, so a failing comparison can be
        // reproduced.
        new Random(9).nextBytes(apk);
        File file = new File(app.getCacheDir(), "safeline-9.9.apk");
        Files.write(file.toPath(), apk);
        server.setUpdate(file, "9.9");
    }

    /**
     * The path where the app writes the downloaded package. Tests read it, check its permissions
     * and, in the resume case, seed it beforehand.
     */
    private static File downloaded() {
        return new File(AppContextHolder.getAppContext().getStoragePath(), "tmp.apk");
    }

    /** The next screen that the app starts. */
    private Intent nextStarted() throws Exception {
        // A one-element array lets the lambda store its result, because a local captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent that the condition
        // sees.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aboutPageChecksByHandThenDownloadsInstallsAndCleansUp() throws Exception {
        signIn();
        offerUpdate();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.sfl_about_function_upgrade).performClick();
        // The dialog is built from the started intent so it receives whatever extras the check put
        // into it.
        Intent offer = nextStarted();
        ManualUpdateDialog dialog = Robolectric.buildActivity(ManualUpdateDialog.class, offer).setup().get();
        assertEquals("New version 9.9", ((TextView) dialog.findViewById(R.id.sfl_manual_dialog_title_inner)).getText());
        assertEquals(2, ((ListView) dialog.findViewById(R.id.sfl_manual_dialog_message_list)).getAdapter().getCount());

        dialog.findViewById(R.id.sfl_manual_dialog_ok).performClick();
        Intent install = nextStarted();
        // Clicking OK both starts the installer and closes the dialog.
        assertTrue(dialog.isFinishing());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloaded().getPath(), install.getData().getPath());
        // The whole file must match byte for byte, not just reach the right length.
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        // The installer may read the package, and no other app may write it.
        Thread.sleep(500);
        // `rw-r--r--` is mode 644: owner read and write, group and others read only.
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(downloaded().toPath())));
        // With default `false`, this passes only when the flag has actually been stored as true.
        assertTrue(SettingManager.getInstance().getBoolean("app_updated_finished", false));

        // The next start runs the new version: the package is removed.
        SettingManager.getInstance().putString("app_updated_build_code", "1.0.0");
        // The build code is stored before `startUpdate` runs so that this call sees it.
        new AppUpdateLauncher().startUpdate();
        assertFalse(downloaded().exists());
        // With default `true`, this passes only when the flag is stored as false, not merely when
        // the key is missing.
        assertFalse(SettingManager.getInstance().getBoolean("app_updated_finished", true));
    }

    /**
     * Sends the connectivity broadcast, then idles the main looper so receivers run before the
     * caller goes on to its asserts.
     */
    private void networkChanges() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the notification whose tap opens an APK, which marks it as the install offer, or
     * null when none is posted.
     */
    private Notification updateNotice() {
        for (Notification notice : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notice.contentIntent != null && "application/vnd.android.package-archive"
                    .equals(shadowOf(notice.contentIntent).getSavedIntent().getType())) {
                return notice;
            }
        }
        return null;
    }

    @Test
    public void scheduledCheckWaitsThreeDaysThenADayBetweenChecks() throws Exception {
        signIn();
        offerUpdate();
        SettingManager settings = SettingManager.getInstance();
        // Two days back is 172,800,000 ms, more than the one-day gap, so only the first-start rule
        // can block this check.
        long twoDaysAgo = System.currentTimeMillis() - 2 * DAY;
        settings.putLong("last_app_update_time", twoDaysAgo);
        networkChanges();
        // An unchanged time shows no check ran, since the first-start time was not yet old enough.
        assertEquals(twoDaysAgo, settings.getLong("last_app_update_time", 0));

        // Four days back passes the three-day wait, so the next broadcast checks, downloads and
        // posts the notice.
        settings.putLong("key_app_first_start_time", System.currentTimeMillis() - 4 * DAY);
        networkChanges();
        waitFor(() -> updateNotice() != null);
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        long checked = settings.getLong("last_app_update_time", 0);
        // A completed check moves the stored time forward to about now.
        assertTrue(checked > twoDaysAgo);
        networkChanges();
        // Moments after the last check, less than a day has passed, so this broadcast leaves the
        // time alone.
        assertEquals(checked, settings.getLong("last_app_update_time", 0));
    }

    @Test
    public void resumedDownloadThatFailsItsMd5IsNotOffered() throws Exception {
        signIn();
        offerUpdate();
        // 100 × 1024 = 102,400 bytes that start 1, 2, 3 and are zero after that, so they differ
        // from the start of `apk`.
        byte[] stale = Arrays.copyOf(new byte[] { 1, 2, 3 }, 100 * 1024);
        // A partial file plus a recorded version of 9.9 makes the download count as an interrupted
        // one of the same version.
        Files.write(downloaded().toPath(), stale);
        Files.write(new File(AppContextHolder.getAppContext().getCacheDir(), "currentDownloadVersion").toPath(),
                "9.9".getBytes("UTF-8"));
        SettingManager.getInstance().putLong("key_app_first_start_time", System.currentTimeMillis() - 4 * DAY);
        SettingManager.getInstance().putLong("last_app_update_time", System.currentTimeMillis() - 2 * DAY);
        networkChanges();
        // Resuming appends the remaining 204,800 bytes to the 102,400 already there, reaching
        // 307,200. The joined file keeps the wrong start, so its MD5 does not match.
        waitFor(() -> downloaded().length() == apk.length);
        // The short pause gives the app time to finish checking the file before the test asserts
        // that no offer was posted.
        Thread.sleep(300);
        assertNull(updateNotice());
    }
}
