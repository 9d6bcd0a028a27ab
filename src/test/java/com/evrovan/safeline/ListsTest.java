/*
 * Exercises the black and white list screens under Robolectric. Each test seeds ListStore, the
 * contacts or the call log, and builds an activity. It then drives the views and feeds back
 * results for the dialogs and pickers the activity starts. Finally it checks the store, the
 * adapters and the event counters. The helpers chain these steps: chosen opens the add menu and
 * answers it, confirm answers the confirmation dialog, and numbers compares stored entries with
 * the expected numbers regardless of order. The last test also signs in and checks that leaving
 * the black list uploads it to the server.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.app.account.api.HttpAccountApi;
import com.evrovan.safeline.app.account.api.LoginInfo;
import com.evrovan.safeline.app.blacklist.AddPhoneNumberActivity;
import com.evrovan.safeline.app.blacklist.BlacklistActivity;
import com.evrovan.safeline.app.blacklist.callrecord.CallRecordActivity;
import com.evrovan.safeline.app.blacklist.contact.ContactListActivity;
import com.evrovan.safeline.app.whitelist.WhiteListActivity;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.OperatorDialogActivity;
import com.evrovan.safeline.app.widget.indexlist.HeadListView;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.cloud.data.SyncPayload;
import com.evrovan.safeline.framework.sync.SyncCallback;
import com.evrovan.safeline.stub.CallLogProvider;
import com.evrovan.safeline.stub.ContactsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends SafelineTest {

    private ListStore store() {
        return service(ListStore.class);
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** Confirms the dialog that the activity opened last. */
    private static void confirm(Activity activity) {
        // started gives the intent the activity launched last, so this must run right after the
        // action that opens the dialog. The OK result with key_confirm_result true makes the
        // activity carry out the pending delete or add.
        Intent dialog = started(activity);
        assertEquals(ConfirmDialogActivity.class.getName(), dialog.getComponent().getClassName());
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("key_confirm_result", true));
    }

    /** Opens the add menu of the list and picks the source; gives the screen that it starts. */
    private static Intent chosen(BlacklistActivity list, String source) {
        // The add bar opens the operator menu. Answering it with a source name makes the list
        // start the matching screen, whose intent is returned for the caller to answer.
        list.findViewById(R.id.sfl_add_bar).performClick();
        shadowOf(list).receiveResult(started(list), Activity.RESULT_OK,
                new Intent().putExtra("key_operator_result_name", source));
        return started(list);
    }

    private static boolean numbers(ArrayList entries, String... expected) {
        ArrayList<String> found = new ArrayList<String>();
        // Only the numbers of the BlockEntry objects are compared.
        for (Object entry : entries) {
            found.add(((BlockEntry) entry).number);
        }
        // Order is ignored but the count must match. For expected a, b, found [a, b] passes, while
        // [a, b, c] fails on size.
        return found.containsAll(java.util.Arrays.asList(expected)) && found.size() == expected.length;
    }

    @Test
    public void blackListShowsItsEntriesAndDeletesTheSelectedInEditMode() throws Exception {
        BlacklistActivity black = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // With an empty store, the first screen shows the empty view.
        assertEquals(View.VISIBLE, black.findViewById(R.id.sfl_empty_view).getVisibility());
        store().update(new BlockEntry("13700137001"));
        store().update(new BlockEntry("13700137002"));
        // A new activity is built because the entries were stored after the first one was set up,
        // and this one must list both.
        black = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        ListView rows = list(black, R.id.sfl_blacklist_view);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.GONE, black.findViewById(R.id.sfl_empty_view).getVisibility());

        // Edit mode shows the delete bar. Clicking row 0 selects it, and delete plus confirmation
        // removes just that entry from the store and the adapter, counting one block_blackdelete
        // event.
        black.findViewById(R.id.sfl_navigation_edit_icon).performClick();
        assertEquals(View.VISIBLE, black.findViewById(R.id.sfl_delete_bar).getVisibility());
        shadowOf(rows).performItemClick(0);
        black.findViewById(R.id.sfl_delete_bar).performClick();
        confirm(black);
        assertEquals(1, store().count());
        assertEquals(1, events("block_blackdelete"));
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void whiteListShowsItsOwnEntriesAndDeletesThem() throws Exception {
        // add stores into the white list and update into the black list. The white screen reuses
        // the black list view ids but must show only 13600136001.
        store().add(new BlockEntry("13600136001"));
        store().update(new BlockEntry("13600136002"));
        WhiteListActivity white = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        assertEquals("White list", ((TextView) white.findViewById(R.id.sfl_tv_title)).getText().toString());
        ListView rows = list(white, R.id.sfl_blacklist_view);
        assertEquals(1, rows.getAdapter().getCount());

        white.findViewById(R.id.sfl_navigation_edit_icon).performClick();
        // Select all then delete clears the white list but must leave the black list entry alone.
        white.findViewById(R.id.sfl_tv_select_all).performClick();
        white.findViewById(R.id.sfl_delete_bar).performClick();
        confirm(white);
        assertEquals(0, store().countWhitelist());
        assertEquals(1, store().count());
        assertEquals(View.VISIBLE, white.findViewById(R.id.sfl_empty_view).getVisibility());
    }

    @Test
    public void addMenuOffersEachSource() throws Exception {
        BlacklistActivity black = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        black.findViewById(R.id.sfl_add_bar).performClick();
        Intent menu = started(black);
        assertEquals(OperatorDialogActivity.class.getName(), menu.getComponent().getClassName());
        // launch opens the menu intent as its own activity so its items can be counted; only four
        // sources are checked against the screens they open.
        OperatorDialogActivity dialog = launch(menu);
        ViewGroup items = (ViewGroup) dialog.findViewById(R.id.sfl_operator_dialog_item_list);
        assertEquals(5, items.getChildCount());

        String[] sources = { "Add a number", "Add a prefix", "From call records", "From contacts" };
        Class<?>[] screens = { AddPhoneNumberActivity.class, AddPhoneNumberActivity.class, CallRecordActivity.class,
                ContactListActivity.class };
        // The same menu intent is answered repeatedly, and each source name makes the list start a
        // new screen. Both number and prefix lead to AddPhoneNumberActivity.
        for (int i = 0; i < sources.length; i++) {
            shadowOf(black).receiveResult(menu, Activity.RESULT_OK,
                    new Intent().putExtra("key_operator_result_name", sources[i]));
            Intent next = started(black);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Prefix mode is told apart from number mode by the edit hint extra it passes.
        shadowOf(black).receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra("key_operator_result_name", sources[1]));
        assertEquals("Enter the first digits", started(black).getStringExtra("AddPhoneNumberActivity.edithint"));
    }

    @Test
    public void numbersAndPrefixesAreAddedByHandWithTheirChecks() throws Exception {
        AddPhoneNumberActivity add = Robolectric.buildActivity(AddPhoneNumberActivity.class).setup().get();
        // Finishing with an empty field shows a toast and keeps the screen open.
        add.findViewById(R.id.sfl_tv_finish).performClick();
        assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.sfl_edit_phone_number)).setText("1390013");
        // A filled field finishes the screen and returns the digits under EXTRA_PHONE_NUMBER.
        add.findViewById(R.id.sfl_tv_finish).performClick();
        assertTrue(add.isFinishing());
        Intent typed = shadowOf(add).getResultIntent();
        assertEquals("1390013", typed.getStringExtra(AddPhoneNumberActivity.EXTRA_PHONE_NUMBER));

        BlacklistActivity black = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // Feeding 1390013 back as a prefix blocks every number that starts with it. 13900131234
        // matches, while 13900141234 differs at the seventh digit.
        shadowOf(black).receiveResult(chosen(black, "Add a prefix"), Activity.RESULT_OK, typed);
        assertTrue(store().isBlockedNumber("13900131234", 1, 0));
        assertFalse(store().isBlockedNumber("13900141234", 1, 0));

        Intent number = new Intent().putExtra(AddPhoneNumberActivity.EXTRA_PHONE_NUMBER, "13500135000");
        // A full number goes in as its own entry, so the store and the refreshed adapter hold
        // both.
        shadowOf(black).receiveResult(chosen(black, "Add a number"), Activity.RESULT_OK, number);
        assertTrue(numbers(store().listAll(), "1390013", "13500135000"));
        assertEquals(2, list(black, R.id.sfl_blacklist_view).getAdapter().getCount());
    }

    @Test
    public void sameNumberTwiceIsOneEntryAndTheWhiteListWins() throws Exception {
        store().update(new BlockEntry("13500135000"));
        // A second update of the same number must not make a second entry.
        store().update(new BlockEntry("13500135000"));
        assertEquals(1, store().count());
        assertTrue(store().isBlockedNumber("13500135000", 1, 0));
        // The +86 form is stored as the plain 13500135000. Once white-listed, the number is no
        // longer blocked, though contains still finds it.
        store().add(new BlockEntry("+8613500135000"));
        assertTrue(numbers(store().listWhitelist(), "13500135000"));
        assertFalse(store().isBlockedNumber("13500135000", 1, 0));
        assertTrue(store().contains("13500135000"));
    }

    @Test
    public void contactsArePickedWithTheLetterIndexAndTheSearch() throws Exception {
        ContactsProvider.addContact(resolver, 1, "Alice Wong", "13800000001");
        // Contact 1 has two numbers, so the three contacts give three rows, not four.
        ContactsProvider.addContact(resolver, 1, "Alice Wong", "13800000011");
        ContactsProvider.addContact(resolver, 2, "Bob Li", "13800000002");
        ContactsProvider.addContact(resolver, 3, "\u5f20\u4f1f", "13800000003");
        Intent intent = new Intent(app, ContactListActivity.class).putExtra(BlacklistActivity.TABLE_KEY,
                BlacklistActivity.CLASS_NAME);
        ActivityController<ContactListActivity> controller = Robolectric.buildActivity(ContactListActivity.class, intent).setup();
        ContactListActivity contacts = controller.get();
        HeadListView rows = (HeadListView) contacts.findViewById(R.id.sfl_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        Object[] sections = ((android.widget.SectionIndexer) rows.getAdapter()).getSections();
        // Rows are grouped by first letter, and the third contact's name falls under Z, the third
        // section, at index 2.
        assertEquals("[A, B, Z]", java.util.Arrays.toString(sections));
        assertEquals(2, contacts.letterPosition("Z"));

        ((EditText) contacts.findViewById(R.id.sfl_slg_edittext_editview)).setText("Bob");
        ListView found = list(contacts, R.id.sfl_list_search_contact);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter() != null && found.getAdapter().getCount() == 1);
        ((EditText) contacts.findViewById(R.id.sfl_slg_edittext_editview)).setText("");

        // Picking row 0, Alice Wong, adds both her numbers, each labelled with her name, and
        // counts one block_blackadd event per number.
        shadowOf(rows).performItemClick(0);
        contacts.findViewById(R.id.sfl_btn_confirm).performClick();
        confirm(contacts);
        waitFor(() -> contacts.isFinishing());
        assertTrue(numbers(store().listAll(), "13800000001", "13800000011"));
        assertEquals("Alice Wong", ((BlockEntry) store().listAll().get(0)).content);
        assertEquals(2, events("block_blackadd"));
    }

    @Test
    public void callRecordsArePickedOncePerNumber() throws Exception {
        long now = System.currentTimeMillis();
        // Two calls from 13911112222 and one from 13933334444 give two rows, one per number.
        CallLogProvider.addCall(resolver, "13911112222", 3, now - 3000, 0);
        CallLogProvider.addCall(resolver, "13911112222", 1, now - 2000, 30);
        CallLogProvider.addCall(resolver, "13933334444", 1, now - 1000, 60);
        Intent intent = new Intent(app, CallRecordActivity.class).putExtra(BlacklistActivity.TABLE_KEY, "white");
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class, intent).setup().get();
        ListView rows = list(records, R.id.sfl_call_record_listview);
        assertEquals(2, rows.getAdapter().getCount());
        // A call that comes in while the list is open is listed once the list requeries.
        CallLogProvider.addCall(resolver, "13955556666", 1, now, 10);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // By the assertion below, index 2 is 13911112222, the number whose last call is oldest.
        // The white table key sends it to the white list.
        shadowOf(rows).performItemClick(2);
        records.findViewById(R.id.sfl_btn_confirm).performClick();
        confirm(records);
        waitFor(() -> records.isFinishing());
        assertTrue(numbers(store().listWhitelist(), "13911112222"));
        assertEquals(1, events("block_whiteadd"));
    }

    @Test
    public void leavingTheBlackListSyncsItWithTheCloud() throws Exception {
        // The account comes from a code login. Its user id and token are set on the signed-in
        // AccountManager so that the upload is made for that user.
        LoginInfo info = (LoginInfo) new HttpAccountApi().loginByCode("8613200132000", "5555", "China").value;
        AccountManager account = signIn();
        account.setUserId(info.getUserId());
        account.setToken(info.getToken());
        ActivityController<BlacklistActivity> controller = Robolectric.buildActivity(BlacklistActivity.class).setup();
        store().update(new BlockEntry("13100131000"));
        // An acknowledgement of an older upload leaves the newer entry to be sent.
        SyncCallback lists = (SyncCallback) store();
        lists.onDataLoaded(Arrays.asList(new SyncPayload("black##13100131000", new byte[0], "insert", 1000)));
        assertEquals(1, lists.getRecords().size());
        // Pausing, stopping and destroying the screen must start the upload. The server then keeps
        // the records under the user id plus /kdatatypeblacklist, keyed as black##13100131000.
        controller.pause().stop().destroy();
        waitFor(() -> server.sync.containsKey(info.getUserId() + "/kdatatypeblacklist")
                && !server.sync.get(info.getUserId() + "/kdatatypeblacklist").records.isEmpty());
        assertNotNull(server.sync.get(info.getUserId() + "/kdatatypeblacklist").records.get("black##13100131000"));
    }
}
