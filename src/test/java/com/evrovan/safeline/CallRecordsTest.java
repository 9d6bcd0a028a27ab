/*
 * Tests the call-record tab, the record detail screen and the caller-ID window shown over calls.
 * Data goes in through the ContactsProvider and CallLogProvider stubs and the server helpers, and
 * waitFor holds each test until the app's asynchronous loading shows on screen. openTab signs in,
 * sets up the main tabs and stores the record ListView and the activity controller in fields that
 * row, longPress and the other helpers use, so it must run before them. Row menus and confirm
 * dialogs are separate activities started for a result; answer and choose feed results back as if
 * the user had picked an item.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.app.callrecord.detail.RecordDetailActivity;
import com.evrovan.safeline.app.callshow.view.CallShowView;
import com.evrovan.safeline.app.mark.MiniMarkActivity;
import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.widget.CallInfoItemView;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.telephony.CallState;
import com.evrovan.safeline.stub.CallLogProvider;
import com.evrovan.safeline.stub.ContactsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallRecordsTest extends SafelineTest {

    /**
     * Captured once when the test instance is made; every inserted call time is an offset from it,
     * so labels like "3 mins ago" are measured from a moment slightly before rendering.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Set by openTab and null until then, so row, longPress and any wait on the list need openTab
     * first.
     */
    private ListView list;
    /**
     * Kept so a test can drive the tab through pause, stop and destroy and then check what it
     * released.
     */
    private ActivityController<MainTabFragmentActivity> tab;

    // ---- the call-record tab ----

    private MainTabFragmentActivity openTab() {
        signIn();
        tab = Robolectric.buildActivity(MainTabFragmentActivity.class).setup();
        MainTabFragmentActivity main = tab.get();
        list = (ListView) main.findViewById(R.id.sfl_call_record_listview);
        return main;
    }

    /** The row as shown: caller, then the place and time, then the tag when one shows. */
    private String row(int position) {
        // getChildAt counts only the rows on screen, so position matches an adapter position only
        // while the list is scrolled to the top.
        View row = list.getChildAt(position);
        TextView tag = (TextView) row.findViewById(R.id.sfl_call_info_tag);
        // A typical result is "Alice Wong | China, 3 mins ago", with " | Fraud" added only when
        // the tag view is visible.
        return text(row, R.id.sfl_call_info_caller) + " | " + text(row, R.id.sfl_call_info_sub)
                + (tag.getVisibility() == View.VISIBLE ? " | " + tag.getText() : "");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsTheCallLogNewestFirstAndFollowsItsChanges() throws Exception {
        openTab();
        assertEquals(0, list.getAdapter().getCount());
        // With an empty log the list is hidden, not merely empty.
        assertTrue(list.getVisibility() != View.VISIBLE);

        ContactsProvider.addContact(resolver, 1, "Alice Wong", "13800138000");
        // The three calls are 3 min, 2 h and 30 s old, so newest first they show as 01012345678,
        // Alice Wong, then +919812345678.
        CallLogProvider.addCall(resolver, "13800138000", 1, now - 3 * 60000, 30);
        CallLogProvider.addCall(resolver, "+919812345678", 3, now - 2 * 3600000, 0);
        CallLogProvider.addCall(resolver, "01012345678", 2, now - 30000, 10);
        // The name is awaited as well as the count, so the checks below see row 1 after the
        // contact name has replaced the number.
        waitFor(() -> list.getChildCount() == 3 && row(1).startsWith("Alice Wong"));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The call was 30 s before now and a few seconds may pass before rendering, so the label
        // is matched as 30 to 39 secs rather than exactly.
        assertTrue(row(0), row(0).matches("01012345678 \\| China, 3\\d secs ago"));
        assertEquals("Alice Wong | China, 3 mins ago", row(1));
        assertEquals("+919812345678 | India, 2 hours ago", row(2));
        // The contact row must also report itself as a contact, which decides the shorter row menu
        // used later.
        assertTrue(((CallInfoItemView) list.getChildAt(1)).isContact());

        Thread.sleep(250);
        ContactsProvider.addContact(resolver, 2, "Bob Lee", "01012345678");
        // A contact added after loading renames the existing row, so the tab follows contact
        // changes as well as call-log changes.
        waitFor(() -> row(0).startsWith("Bob Lee"));

        // Leaving the tab closes its call-log cursor.
        Cursor cursor = ((CursorAdapter) list.getAdapter()).getCursor();
        tab.pause().stop().destroy();
        assertTrue(cursor.isClosed());
    }

    /** Long-presses the row and gives the menu that it opens. */
    private IntentForResult longPress(Activity main, int position) {
        // Calls the listener directly with the adapter's item id instead of simulating a touch,
        // then returns the menu screen started for a result.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
                list.getAdapter().getItemId(position));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static void answer(Activity main, IntentForResult request, Intent data) {
        // Always answers RESULT_OK, to the intent of the request being answered.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static Intent choose(Activity main, IntentForResult menu, String item) {
        // The menu reports the chosen item by its label, which must match a label in the menu
        // exactly.
        answer(main, menu, new Intent().putExtra("key_operator_result_name", item));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowMenuCallsMessagesAddsCopiesBlocksAndDeletes() throws Exception {
        ContactsProvider.addContact(resolver, 1, "Alice Wong", "13800138000");
        CallLogProvider.addCall(resolver, "13912345678", 1, now - 60000, 20);
        CallLogProvider.addCall(resolver, "13800138000", 2, now - 120000, 20);
        MainTabFragmentActivity main = openTab();
        waitFor(() -> list.getChildCount() == 2 && row(1).startsWith("Alice Wong"));

        IntentForResult menu = longPress(main, 0);
        // The menu is titled with the number, since this caller is not a contact.
        assertEquals("13912345678", menu.intent.getStringExtra("key_operator_list_title"));
        assertEquals(Arrays.asList("Block", "Tag", "Call", "Message", "Add to Existing Contact",
                "Create New Contact", "Copy the Number", "Delete"),
                Arrays.asList(menu.intent.getStringArrayExtra("key_operator_list_name_array")));
        // choose reuses the same long-press request each time, so every item is answered against
        // the one menu.
        assertEquals("tel:13912345678", choose(main, menu, "Call").getData().toString());
        assertEquals("smsto:13912345678", choose(main, menu, "Message").getData().toString());
        Intent edit = choose(main, menu, "Add to Existing Contact");
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
        assertEquals("13912345678", edit.getStringExtra("phone"));
        assertEquals(Intent.ACTION_INSERT, choose(main, menu, "Create New Contact").getAction());
        choose(main, menu, "Copy the Number");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13912345678", clipboard.getText().toString());
        assertEquals("The number has been copied.", ShadowToast.getTextOfLatestToast());

        choose(main, menu, "Block");
        // Block asks for confirmation first; the number reaches ListStore only with the confirm
        // answer below.
        IntentForResult confirm = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ConfirmDialogActivity.class.getName(), confirm.intent.getComponent().getClassName());
        answer(main, confirm, new Intent().putExtra("key_confirm_result", true));
        assertTrue(service(ListStore.class).contains("13912345678"));
        assertEquals(1, events("block_blackadd"));

        choose(main, menu, "Delete");
        answer(main, shadowOf(main).getNextStartedActivityForResult(),
                new Intent().putExtra("key_confirm_result", true));
        // Delete removes the stranger's calls, which leaves Alice's row as row 0 and shows the
        // cleared toast.
        waitFor(() -> list.getChildCount() == 1 && row(0).startsWith("Alice Wong"));
        assertEquals("Cleared call history", ShadowToast.getTextOfLatestToast());
        // For a contact row the menu drops Tag and both contact-adding items, five items where a
        // stranger gets eight.
        assertEquals(Arrays.asList("Block", "Call", "Message", "Copy the Number", "Delete"),
                Arrays.asList(longPress(main, 0).intent.getStringArrayExtra("key_operator_list_name_array")));
    }

    @Test
    public void taggingFromTheRowMenuShowsTheTagOnTheRow() throws Exception {
        CallLogProvider.addCall(resolver, "13912340001", 3, now - 60000, 0);
        MainTabFragmentActivity main = openTab();
        waitFor(() -> list.getChildCount() == 1);
        Intent tag = choose(main, longPress(main, 0), "Tag");
        assertEquals(MiniMarkActivity.class.getName(), tag.getComponent().getClassName());
        MiniMarkActivity mark = Robolectric.buildActivity(MiniMarkActivity.class, tag).setup().get();
        GridView tags = (GridView) mark.findViewById(R.id.sfl_mini_mark_tag_list);
        // Picking the second grid cell must tag the row "Fraud" and leave a mark for the number on
        // the server.
        shadowOf(tags).performItemClick(1);
        waitFor(() -> row(0).endsWith(" | Fraud"));
        assertTrue(server.marks.containsKey("13912340001"));
    }

    // ---- the record detail screen ----

    @Test
    public void detailShowsTheNumbersCallsAndClearsThem() throws Exception {
        // Three calls to one number, of types 1, 2 and 3, and one to another; each call is its own
        // row, so the tab shows four.
        CallLogProvider.addCall(resolver, "13912340002", 1, now - 60000, 95);
        CallLogProvider.addCall(resolver, "13912340002", 2, now - 120000, 0);
        CallLogProvider.addCall(resolver, "13912340002", 3, now - 180000, 0);
        CallLogProvider.addCall(resolver, "13600136000", 1, now - 240000, 10);
        MainTabFragmentActivity main = openTab();
        waitFor(() -> list.getChildCount() == 4);
        // Row 0 is the newest call, one minute old, so the detail opens for 13912340002.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("13912340002", open.getStringExtra("RECORD_DETAIL_PHONE"));

        RecordDetailActivity detail = launch(open);
        ListView records = (ListView) detail.findViewById(R.id.sfl_phone_record_list);
        waitFor(() -> records.getChildCount() == 3);
        assertEquals("13912340002", text(detail.getWindow().getDecorView(), R.id.sfl_record_detail_title_text));
        // 95 s is shown as "1min 35s" (95 = 60 + 35); the type 2 and type 3 calls with 0 s read
        // "not connected" and "missed".
        assertEquals("13912340002, 1min 35s", text(records.getChildAt(0), R.id.sfl_call_record_detail_subtitle));
        assertEquals("13912340002, not connected", text(records.getChildAt(1), R.id.sfl_call_record_detail_subtitle));
        assertEquals("13912340002, missed", text(records.getChildAt(2), R.id.sfl_call_record_detail_subtitle));

        detail.findViewById(R.id.sfl_phone_details_call).performClick();
        assertEquals("tel:13912340002", started(detail).getData().toString());
        detail.findViewById(R.id.sfl_phone_details_sms).performClick();
        assertEquals("smsto:13912340002", started(detail).getData().toString());

        // A call added while the detail is open appears as a fourth record, so the detail follows
        // the log.
        CallLogProvider.addCall(resolver, "13912340002", 1, now, 5);
        waitFor(() -> records.getChildCount() == 4);

        detail.findViewById(R.id.sfl_record_detail_action).performClick();
        IntentForResult actions = shadowOf(detail).getNextStartedActivityForResult();
        // For a number with no contact the only action offered is clearing the history.
        assertArrayEquals(new String[] { "Clear call history" },
                actions.intent.getStringArrayExtra("key_operator_list_name_array"));
        answer(detail, actions, new Intent().putExtra("key_operator_result_name", "Clear call history"));
        // Clearing hides the detail list, and the tab behind it drops to the other number's single
        // row.
        waitFor(() -> records.getVisibility() != View.VISIBLE);
        assertEquals("Call history cleared", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void detailOfAContactDeletesTheContact() throws Exception {
        ContactsProvider.addContact(resolver, 3, "Carol King", "13912340003");
        CallLogProvider.addCall(resolver, "13912340003", 1, now - 60000, 20);
        // Opened straight from an intent with the number extra, without going through the tab.
        RecordDetailActivity detail = launch(new Intent(app, RecordDetailActivity.class)
                .putExtra("RECORD_DETAIL_PHONE", "13912340003"));
        waitFor(() -> "Carol King".equals(text(detail.getWindow().getDecorView(), R.id.sfl_record_detail_title_text)));
        View panel = detail.findViewById(R.id.sfl_record_detail_panel);
        // Each click on the title toggles the panel between INVISIBLE and VISIBLE.
        detail.findViewById(R.id.sfl_record_detail_title_layout).performClick();
        waitFor(() -> panel.getVisibility() == View.INVISIBLE);
        detail.findViewById(R.id.sfl_record_detail_title_layout).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.sfl_record_detail_action).performClick();
        IntentForResult actions = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("Clear call history", "Delete contact"),
                Arrays.asList(actions.intent.getStringArrayExtra("key_operator_list_name_array")));
        answer(detail, actions, new Intent().putExtra("key_operator_result_name", "Delete contact"));
        // Once the contact is deleted, the title falls back to the bare number.
        waitFor(() -> "13912340003".equals(text(detail.getWindow().getDecorView(), R.id.sfl_record_detail_title_text)));
        assertEquals("Contact deleted", ShadowToast.getTextOfLatestToast());
    }

    // ---- the caller-ID window ----

    /** The caller-ID windows that are added, beside the screens' own. */
    private List<View> windows() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = new ArrayList<View>();
        // The window manager also holds the activities' own windows, so only CallShowView views
        // are kept.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view instanceof CallShowView) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** The window as shown: top, centre and bottom text. */
    private String window() {
        // Reads the first window only; callers check windows().size() first, since get(0) throws
        // on an empty list.
        View view = windows().get(0);
        return text(view, R.id.sfl_call_show_id) + " | " + text(view, R.id.sfl_call_show_region) + " | "
                + text(view, R.id.sfl_call_show_append_info);
    }

    private void call(int state, String number) {
        // The shadow TelephonyManager passes the state and number on to the app's call-state
        // listeners.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
    }

    @Test
    public void ringingCallShowsTheServerTagsUntilAnsweredAndTheReplyIsKept() throws Exception {
        // Two tags with different ids count as two people, giving "Tagged by 2 people as Fraud".
        tagOnServer("13912340004", "Fraud", "hid-a", false);
        tagOnServer("13912340004", "Fraud", "hid-b", false);
        call(TelephonyManager.CALL_STATE_RINGING, "13912340004");
        waitFor(() -> windows().size() == 1 && window().startsWith("Fraud"));
        assertEquals("Fraud | China | 13912340004, Tagged by 2 people as Fraud", window());
        // One incoming display logs SS_in_idbox once, and recog_cloudrecogc is also logged exactly
        // once.
        assertEquals(1, events("SS_in_idbox"));
        assertEquals(1, events("recog_cloudrecogc"));
        // Answering removes the window straight away, with no waiting.
        call(TelephonyManager.CALL_STATE_OFFHOOK, "13912340004");
        assertEquals(0, windows().size());
        call(TelephonyManager.CALL_STATE_IDLE, null);

        // The stored reply tags the record row, and answers when the server no longer knows the tag.
        CallLogProvider.addCall(resolver, "13912340004", 1, now, 20);
        openTab();
        waitFor(() -> list.getChildCount() == 1 && row(0).endsWith(" | Fraud"));
        // The second round of tags passes true, yet the window must still start with "Fraud |
        // China", served from the reply kept earlier.
        tagOnServer("13912340004", "Fraud", "hid-a", true);
        tagOnServer("13912340004", "Fraud", "hid-b", true);
        call(TelephonyManager.CALL_STATE_RINGING, "13912340004");
        waitFor(() -> windows().size() == 1);
        // Gives the lookup real time to finish, then runs queued main-thread work, so the check
        // sees the window's final text rather than its first.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window(), window().startsWith("Fraud | China"));
        // The close button removes the window while the call is still ringing.
        windows().get(0).findViewById(R.id.sfl_call_show_close_btn).performClick();
        assertEquals(0, windows().size());
        call(TelephonyManager.CALL_STATE_IDLE, null);
    }

    @Test
    public void outgoingCallToAContactShowsItsNameForTenSeconds() throws Exception {
        // The window's endless spin would otherwise run the frame clock on to the auto-dismiss.
        ShadowChoreographer.setPaused(true);
        ContactsProvider.addContact(resolver, 1, "Alice Wong", "13800138000");
        // The number comes only from the outgoing-call broadcast; the off-hook state below carries
        // none.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13800138000"));
        shadowOf(Looper.getMainLooper()).idle();
        call(TelephonyManager.CALL_STATE_OFFHOOK, null);
        waitFor(() -> windows().size() == 1);
        assertEquals("Alice Wong | China | 13800138000", window());
        assertEquals(1, events("SS_out_idbox"));
        View shown = windows().get(0);
        // The window's y before the drag; the drag below must move it down by exactly 200.
        int top = ((WindowManager.LayoutParams) shown.getLayoutParams()).y;
        // MotionEvent times use the uptime clock, so this local now shadows the wall-clock field.
        long now = SystemClock.uptimeMillis();
        // Dragging from y 100 to 300 moves the window down 200 px, and the new top is stored under
        // key_last_pos_y_of_call_show, hence top + 200.
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 300, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(top + 200, SettingManager.getInstance().getInt("key_last_pos_y_of_call_show", -1));
        // Ten seconds on the looper clock dismiss the window with no user action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, windows().size());
        call(TelephonyManager.CALL_STATE_IDLE, null);
        // Going idle resets the stored outgoing number to an empty string.
        assertEquals("", CallState.getInstance().getOutCallNumber());
    }

    @Test
    public void hiddenNumberShowsNoWindowAndCountsNoUnknownCall() throws Exception {
        // An empty number rings for a full second of looper time.
        call(TelephonyManager.CALL_STATE_RINGING, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, windows().size());
        // The call counts once in Call_all, but not as an unknown call, and no incoming window is
        // logged.
        assertEquals(1, events("Call_all"));
        assertEquals(0, events("unkCall_C"));
        assertEquals(0, events("SS_in_idbox"));
    }

    @Test
    public void withoutTheServerTheWindowSumsUpRecentCalls() throws Exception {
        // Missed calls 3 h, 26 h and 8 days ago; with the server down the window says "2 times
        // recently", so 26 hours falls inside the counted range and 8 days outside.
        CallLogProvider.addCall(resolver, "13912340005", 3, now - 3 * 3600000, 0);
        CallLogProvider.addCall(resolver, "13912340005", 3, now - 26 * 3600000, 0);
        CallLogProvider.addCall(resolver, "13912340005", 3, now - 8 * 24 * 3600000, 0);
        withServerDown(() -> {
            call(TelephonyManager.CALL_STATE_RINGING, "13912340005");
            // The wait is keyed on "recently", so it holds until the summary text has replaced any
            // earlier text.
            waitFor(() -> windows().size() == 1 && window().endsWith("recently"));
            assertEquals("13912340005 | China | Called for 2 times recently", window());
        });
    }
}
