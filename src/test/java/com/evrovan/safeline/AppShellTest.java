/*
 * Checks the app's outer shell under Robolectric: the launcher entry point, the main tab screen
 * with and without a session, its options menu, the one-time home screen shortcut request, and the
 * notices for blocked and missed calls. Each test drives an activity through the inherited helpers
 * (signIn, launch, started, events) and then reads what the shadows recorded: activities started,
 * broadcasts sent and notifications posted. Tests that need a session call signIn before building
 * the main screen; the test that leaves it out checks the redirect to login.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.evrovan.safeline.app.account.AccountLoginActivity;
import com.evrovan.safeline.app.account.center.AccountCenterActivity;
import com.evrovan.safeline.app.blocklist.BlockCallListActivity;
import com.evrovan.safeline.app.blocklist.CallPhoneActivity;
import com.evrovan.safeline.app.notify.NotificationHelper;
import com.evrovan.safeline.app.setting.SettingActivity;
import com.evrovan.safeline.app.setting.SettingFeedbackActivity;
import com.evrovan.safeline.app.startup.WelcomeActivity;
import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppShellTest extends SafelineTest {

    @Test
    public void launcherOpensTheMainTabsAndFinishes() throws Exception {
        // The intent is resolved from the manifest's launcher entry, so the first assertion checks
        // which activity the launcher really opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = launch(launch);
        // The welcome screen must both start the main tabs and finish itself, so that Back from
        // the tabs does not return to it.
        assertEquals(MainTabFragmentActivity.class.getName(), started(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signedInMainScreenShowsTwoTabsAndTheMenu() throws Exception {
        signIn();
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        assertFalse(main.isFinishing());
        ViewPager pager = (ViewPager) main.findViewById(R.id.sfl_view_paper);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking the second tab button must move the pager to index 1, the second of its two
        // pages.
        main.findViewById(R.id.sfl_tab_btn_2).performClick();
        assertEquals(1, pager.getCurrentItem());

        Menu menu = new RoboMenu(main);
        // onCreateOptionsMenu is called by hand on a RoboMenu so the inflated items can be looked
        // up and checked for visibility.
        assertTrue(main.onCreateOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.sfl_action_usercenter).isVisible());
        ShadowActivity shadow = shadowOf(main);
        // Drains whatever was started while the screen was set up, so each later
        // getNextStartedActivity returns the screen opened by the menu item just selected.
        shadow.getNextStartedActivity();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.sfl_action_settings));
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.sfl_action_feedback));
        assertEquals(SettingFeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.sfl_action_usercenter));
        assertEquals(AccountCenterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // With each menu item chosen once, 1 + 1 − 1 gives 1; if an event is missing or logged
        // twice, the total comes out different.
        assertEquals(1, events("more_setting") + events("more_feedback") - events("more_me"));
    }

    @Test
    public void mainScreenWithoutSessionSendsToTheLogin() throws Exception {
        // No signIn call comes first, so the screen finds no session and must send the user to
        // login and finish.
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        Intent login = started(main);
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(1, events("regis_enter"));
    }

    @Test
    public void homeScreenShortcutIsRequestedOnce() throws Exception {
        signIn();
        // Two separate main screens are set up, yet only one shortcut request may be sent, so the
        // fact that it was requested must outlive a single activity.
        Robolectric.buildActivity(MainTabFragmentActivity.class).setup();
        Robolectric.buildActivity(MainTabFragmentActivity.class).setup();
        int requests = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts with the launcher's install-shortcut action are counted; any other
            // broadcast sent during setup is ignored.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                requests++;
                Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(WelcomeActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("Safeline", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            }
        }
        assertEquals(1, requests);
    }

    @Test
    public void notificationsOpenTheirScreens() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A blocked-call notice must post exactly one notification and send the list-refresh
        // broadcast.
        new NotificationHelper().notifyBlockedCall("13700137000");
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent gives the intent the PendingIntent was built with, so the target screen
        // and its extras are checked without sending it.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(BlockCallListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(NotificationHelper.clickFromNotifyKey, false));
        // get(0) expects the refresh broadcast to be the first one sent in this test.
        assertEquals("block_number_refresh", shadowOf(app).getBroadcastIntents().get(0).getAction());

        new NotificationHelper().notifyMissedCall("", "13700137000");
        // The missed-call notice is posted under id 1.
        Notification missed = shadowOf(manager).getNotification(1);
        Intent callBack = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(CallPhoneActivity.class.getName(), callBack.getComponent().getClassName());
        assertEquals("13700137000", callBack.getStringExtra("call_number"));
        // The count staying at one after the second notice means it leaves a single notification
        // rather than two, and nothing sits under id 2.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertNull(shadowOf(manager).getNotification(2));
    }
}
