/*
 * Tests call blocking from end to end. Numbers are put on the lists through ListStore, calls are
 * simulated through the shadow TelephonyManager, and the outcome is read back from the
 * blocked-call store, the notification manager, the event counts and the screens. ring is the core
 * helper: it tells whether the app ended the call by watching the EndedCalls counter across the
 * ringing state. It always returns the line to idle, so the next ring starts a fresh call. Rule
 * and notification modes are set through SettingPrefs before ringing; the assertions show update
 * filing to the black list and add to the white list.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.app.blocklist.BlockCallListActivity;
import com.evrovan.safeline.app.blocklist.CallPhoneActivity;
import com.evrovan.safeline.app.blockrules.BlockRulesActivity;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.blockcall.BlockedCall;
import com.evrovan.safeline.framework.blockcall.BlockedCallApi;
import com.evrovan.safeline.framework.blockcall.StoreProvider;
import com.evrovan.safeline.stub.CallLogProvider;
import com.evrovan.safeline.stub.ContactsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The EndedCalls shadow supplies the static counter that ring reads; without it ring could not
 * tell an ended call from one that was let through.
 */
@Config(shadows = EndedCalls.class)
public class BlockingTest extends SafelineTest {

    private BlockedCallApi blocked() {
        // The blocked-call store is reached through the StoreProvider service, so every read sees
        // what the app recorded during ring.
        return service(StoreProvider.class).getStore();
    }

    private NotificationManager notices() {
        return app.getSystemService(NotificationManager.class);
    }

    /** A call rings from the number, then the line goes idle; gives whether the app ended it. */
    private boolean ring(String number) {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // The counter is static, so ring compares against its value just before this call instead
        // of expecting zero.
        int before = EndedCalls.count;
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        // Read between the two states, so only an end that happens while the ringing state is
        // handled counts.
        boolean ended = EndedCalls.count > before;
        // Going back to idle closes the call, so the next ring is seen as a new incoming call.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        return ended;
    }

    @Test
    public void blockerTabShowsTheCountsAndTheHiddenNumberSwitch() throws Exception {
        signIn();
        // The tab's counts below show update filing to the black list (2 numbers) and add to the
        // white list (1 number).
        service(ListStore.class).update(new BlockEntry("13700137001"));
        service(ListStore.class).update(new BlockEntry("13700137002"));
        service(ListStore.class).add(new BlockEntry("13600136001"));
        // One blocked ring gives the tab's new-count badge its "1".
        ring("13700137001");
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        View tab = main.findViewById(R.id.sfl_setting_blocked_calls);
        assertEquals("1", ((TextView) tab.findViewById(R.id.sfl_setting_item_new_count)).getText().toString());
        assertEquals("2 numbers", text(main, R.id.sfl_setting_black_list_number));
        assertEquals("1 number", text(main, R.id.sfl_setting_white_list_number));
        assertEquals("Black list only", text(main, R.id.sfl_setting_block_rules));
        assertEquals("Notify every blocked call", text(main, R.id.sfl_setting_block_notif_reminder));

        assertFalse(SettingPrefs.isBlockNullPhone());
        // Each tap on the slide flips the stored hidden-number preference, so a second tap brings
        // it back to false.
        tap(main.findViewById(R.id.sfl_setting_conceal_number).findViewById(R.id.sfl_setting_item_slide));
        assertTrue(SettingPrefs.isBlockNullPhone());
        tap(main.findViewById(R.id.sfl_setting_conceal_number).findViewById(R.id.sfl_setting_item_slide));
        assertFalse(SettingPrefs.isBlockNullPhone());
    }

    private static String text(Activity activity, int row) {
        // Every settings row shares the same inner desc id, so the row is found first and the text
        // is read inside it.
        return ((TextView) activity.findViewById(row).findViewById(R.id.sfl_setting_item_desc)).getText().toString();
    }

    @Test
    public void rulesScreenStoresTheChosenMode() throws Exception {
        BlockRulesActivity rules = Robolectric.buildActivity(BlockRulesActivity.class).setup().get();
        // One radio click stores the mode, closes the screen and broadcasts the change straight
        // away; mode 1 is described as "Unknown numbers".
        rules.findViewById(R.id.sfl_radio_unknown_number_only).performClick();
        assertEquals(1, SettingPrefs.getBlockRulesId());
        assertTrue(rules.isFinishing());
        assertEquals("block_rules_change_bd", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("Unknown numbers", BlockRulesActivity.describeCurrentRule(app));
        // A fresh screen is built because the first one is already finishing.
        Robolectric.buildActivity(BlockRulesActivity.class).setup().get()
                .findViewById(R.id.sfl_radio_block_non_white_only).performClick();
        assertEquals(2, SettingPrefs.getBlockRulesId());
    }

    @Test
    public void blackListedCallIsEndedRecordedNotifiedAndRemovedFromTheLog() throws Exception {
        service(ListStore.class).update(new BlockEntry("13700137001"));
        assertTrue(ring("13700137001"));
        assertTrue(blocked().countNew() == 1);
        assertEquals(1, events("blCallRej_C"));
        // Notification id 1 opens the blocked-call list here; after the later unlisted ring, the
        // same id carries the missed-call notice instead.
        Notification notice = shadowOf(notices()).getNotification(1);
        assertEquals(BlockCallListActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // A missed call (type 3) for the blocked number is written to the call log; the wait
        // passes only after the app has removed it and the log is empty.
        CallLogProvider.addCall(resolver, "13700137001", 3, System.currentTimeMillis(), 0);
        waitFor(() -> {
            android.database.Cursor rows = resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
            int count = rows.getCount();
            rows.close();
            return count == 0;
        });

        // An unlisted number is not ended and adds no record, so the store still holds one call.
        assertFalse(ring("13900139000"));
        assertEquals(1, blocked().listCalls(null).size());
        Notification missed = shadowOf(notices()).getNotification(1);
        Intent callBack = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(CallPhoneActivity.class.getName(), callBack.getComponent().getClassName());
        // create() alone is enough, since the dialing intent is started while the activity is
        // created.
        Activity dial = Robolectric.buildActivity(CallPhoneActivity.class, callBack).create().get();
        Intent call = shadowOf(dial).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900139000", call.getData().toString());
    }

    @Test
    public void eachRuleModeBlocksItsCallers() throws Exception {
        ContactsProvider.addContact(resolver, 1, "Friend", "13500135000");
        service(ListStore.class).update(new BlockEntry("13700137001"));
        // The entry built with "regex" matches by pattern, so "0755" has to match the longer
        // number 075512345678.
        service(ListStore.class).update(new BlockEntry("0755", "regex"));
        service(ListStore.class).add(new BlockEntry("13600136001"));

        // Mode 0 ends only listed callers: the black-listed number and the pattern match, but not
        // an unlisted stranger or the contact.
        SettingPrefs.setBlockRulesId(0);
        assertTrue(ring("13700137001"));
        assertTrue(ring("075512345678"));
        assertFalse(ring("13900139000"));
        assertFalse(ring("13500135000"));

        // Mode 1 ends any caller who is not a contact, even the white-listed 13600136001.
        SettingPrefs.setBlockRulesId(1);
        assertTrue(ring("13900139000"));
        assertFalse(ring("13500135000"));
        assertTrue(ring("13600136001"));

        // Mode 2 lets only the white list through, so even the saved contact is ended.
        SettingPrefs.setBlockRulesId(2);
        assertTrue(ring("13500135000"));
        assertFalse(ring("13600136001"));
    }

    @Test
    public void hiddenNumberIsBlockedOnlyWithTheSwitchOn() throws Exception {
        // By default a call with an empty number gets through and leaves no record.
        assertFalse(ring(""));
        assertEquals(0, blocked().listCalls(null).size());
        SettingPrefs.setBlockNullPhone(true);
        // With notification type 3, the blocked hidden call adds no new count yet still posts one
        // notification.
        SettingPrefs.setSystemNotificationType(3);
        assertTrue(ring(""));
        // The store keeps the label "Hidden number" in place of the empty number.
        assertEquals("Hidden number", ((BlockedCall) blocked().listCalls(null).get(0)).phoneNumber);
        assertEquals(0, blocked().countNew());
        assertEquals(1, shadowOf(notices()).getAllNotifications().size());
    }

    @Test
    public void presetListBlocksItsNumbersAndTheNotificationModeIsKept() throws Exception {
        SettingPrefs.setSystemNotificationType(2);
        // 4006000000 was put on no list by the test, yet it is ended and stored under the name
        // "Fraud".
        assertTrue(ring("4006000000"));
        assertEquals("Fraud", ((BlockedCall) blocked().listCalls(null).get(0)).phoneName);
        assertEquals(1, shadowOf(notices()).getAllNotifications().size());

        service(ListStore.class).update(new BlockEntry("13700137001"));
        // Clears the first call's notice, so the count below covers only the black-listed call,
        // which posts none under type 2.
        notices().cancelAll();
        assertTrue(ring("13700137001"));
        assertEquals(0, shadowOf(notices()).getAllNotifications().size());
    }

    @Test
    public void blockedCallsListMarksThemReadAndDeletesTheSelected() throws Exception {
        service(ListStore.class).update(new BlockEntry("13700137001"));
        ring("13700137001");
        // The pause separates the two rings in time; the test then expects two separate new
        // records.
        Thread.sleep(600);
        ring("13700137001");
        assertEquals(2, blocked().countNew());
        // Opening the list as if from the notification marks every record read and logs
        // notifi_blocclick.
        Intent fromNotice = new Intent(app, BlockCallListActivity.class).putExtra("click_from_notify", true);
        BlockCallListActivity list = Robolectric.buildActivity(BlockCallListActivity.class, fromNotice).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.sfl_blocklist_call_view);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(0, blocked().countNew());
        assertEquals(1, events("notifi_blocclick"));

        // The edit icon switches the list to selection, then row 0 is picked and the delete bar
        // asks for confirmation.
        list.findViewById(R.id.sfl_navigation_edit_icon).performClick();
        shadowOf(rows).performItemClick(0);
        list.findViewById(R.id.sfl_delete_bar).performClick();
        Intent confirm = shadowOf(list).getNextStartedActivity();
        assertEquals(ConfirmDialogActivity.class.getName(), confirm.getComponent().getClassName());
        // The deletion happens once the confirm answer arrives; the store and the adapter each
        // drop to one record.
        shadowOf(list).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("key_confirm_result", true));
        assertEquals(1, blocked().listCalls(null).size());
        assertEquals(1, rows.getAdapter().getCount());
    }
}
