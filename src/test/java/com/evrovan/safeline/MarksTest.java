/*
 * Drives tagging end to end through the mini mark screen, the call-state listener and the sync
 * layer, and checks each outcome both in the local MarkService and on the StubServer. The helpers
 * open the screen the way the dialer does and pick a grid cell. They then read back either the
 * local mark, as a short string such as "Fraud uploaded synced", or the tag the server holds for
 * the signed-in user. Tests that sync by hand first call syncIdle, because a request made while a
 * sync runs is not queued. Every test signs in before touching marks.
 */
package com.evrovan.safeline;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.app.mark.MarkSettings;
import com.evrovan.safeline.app.mark.MiniMarkActivity;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;
import com.evrovan.safeline.base.app.ProgressListener;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.cloud.data.SyncPayload;
import com.evrovan.safeline.framework.mark.LookupResult;
import com.evrovan.safeline.framework.mark.MarkRecord;
import com.evrovan.safeline.framework.mark.MarkService;
import com.evrovan.safeline.framework.mark.TagItem;
import com.evrovan.safeline.framework.mark.TagManager;
import com.evrovan.safeline.framework.sync.SyncCallback;
import com.evrovan.safeline.framework.sync.SyncListener;
import com.evrovan.safeline.framework.sync.SyncManager;
import com.evrovan.safeline.framework.sync.SyncVersion;
import com.evrovan.safeline.framework.task.SingleRunner;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.query.NumberRepository;
import com.evrovan.safeline.storage.PreferenceStore;
import com.evrovan.safeline.stub.CallLogProvider;
import com.evrovan.safeline.stub.ContactsProvider;
import com.evrovan.safeline.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarksTest extends SafelineTest {

    /**
     * The user id that signIn stores; server marks and sync keys are filed under it, as in UID +
     * "/kdatatypemark".
     */
    private static final String UID = "u8613800138000";

    /** Each test signs in to an account whose cloud holds nothing yet. */
    @Before
    public void emptyCloud() {
        // Only the sync store is cleared, so marks left by earlier tests stay on the server; each
        // test tags numbers that no other test uses.
        server.sync.clear();
    }

    /** Opens the mini mark screen as the call-record row's "Tag" item does. */
    private MiniMarkActivity open(String number) {
        // startFromDialer records its intent on the shadow application, which hands it back here
        // so Robolectric can create, start and resume the screen with it.
        MiniMarkActivity.startFromDialer(app, number);
        return Robolectric.buildActivity(MiniMarkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void pick(MiniMarkActivity mark, int position) {
        // The tests rely on this cell order: 0 Telemarketing, 1 Fraud, 2 Middle man, 4 Taxi, and 5
        // the custom-tag cell that opens a text input instead of tagging.
        shadowOf((GridView) mark.findViewById(R.id.sfl_mini_mark_tag_list)).performItemClick(position);
    }

    /** The local mark of the number: its tag, and whether it is uploaded and synced. */
    private static String stored(String number) {
        // getAutoMark gives null when the number has no local mark, and stored passes that on;
        // otherwise the flags follow the tag in fixed order, so a marked but unsynced Fraud reads
        // "Fraud uploaded".
        LookupResult mark = service(MarkService.class).getAutoMark(new PhoneNumber(number));
        return mark == null ? null : mark.getTag() + (mark.isMarked() ? " uploaded" : " not uploaded")
                + (mark.isSynced() ? " synced" : "");
    }

    private static String onServer(String number) {
        // The server keeps marks per number and then per user id; a missing level at either step
        // yields null.
        StubServer.Mark mark = server.marks.containsKey(number) ? server.marks.get(number).get(UID) : null;
        return mark == null ? null : mark.tag;
    }

    @Test
    public void miniMarkTagsRetagsAndRemovesTheTag() throws Exception {
        signIn();
        MiniMarkActivity mark = open("13912340010");
        // Cell 1 tags the number as Fraud, and the screen finishes once the choice is handled.
        pick(mark, 1);
        waitFor(mark::isFinishing);
        assertEquals("Fraud", onServer("13912340010"));
        // "Fraud uploaded" is exactly 14 characters, so this passes whether or not the synced flag
        // is set yet; the next line then waits for it.
        assertEquals("Fraud uploaded", stored("13912340010").substring(0, 14));
        waitFor(() -> "Fraud uploaded synced".equals(stored("13912340010")));

        MiniMarkActivity again = open("13912340010");
        // Reopening for a number that is already tagged shows the delete row, titled with the
        // current tag.
        assertEquals(View.VISIBLE, again.findViewById(R.id.sfl_mini_mark_deletetag).getVisibility());
        assertEquals("Fraud", ((TextView) again.findViewById(R.id.sfl_mini_mark_title_mark_delete_tag)).getText());
        // Picking another cell replaces the tag rather than adding a second one, so the server now
        // reports Telemarketing.
        pick(again, 0);
        waitFor(again::isFinishing);
        assertEquals("Telemarketing", onServer("13912340010"));

        // The open screen, handed another number, shows that number's own state.
        MiniMarkActivity.startFromDialer(app, "13912340010");
        // This screen is kept open, and the second start below delivers its intent through
        // newIntent to the same instance.
        ActivityController<MiniMarkActivity> screen = Robolectric.buildActivity(MiniMarkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MiniMarkActivity.startFromDialer(app, "13912340015");
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        // 13912340015 is untagged in this test, so the delete row hides even though the same
        // screen first showed a tagged number.
        assertEquals(View.GONE, screen.get().findViewById(R.id.sfl_mini_mark_deletetag).getVisibility());

        MiniMarkActivity third = open("13912340010");
        // The delete row removes the mark both locally and on the server, and confirms with a
        // toast.
        third.findViewById(R.id.sfl_mini_mark_deletetag).performClick();
        waitFor(third::isFinishing);
        assertEquals("The tag is removed", ShadowToast.getTextOfLatestToast());
        assertNull(onServer("13912340010"));
        assertNull(stored("13912340010"));
    }

    @Test
    public void customTagIsMarkedSavedAndLoadedOnTheNextStart() throws Exception {
        signIn();
        MiniMarkActivity mark = open("13912340011");
        // Cell 5 shows the input panel instead of finishing the screen.
        pick(mark, 5);
        assertEquals(View.VISIBLE, mark.findViewById(R.id.sfl_mini_mark_input_tag_pannel).getVisibility());
        ((EditText) mark.findViewById(R.id.sfl_mini_mark_new_tag_edit_text)).setText("Landlord");
        // Committing the typed text tags the number with it and stores it as a user-added tag.
        mark.findViewById(R.id.sfl_mini_mark_new_tag_commit_btn).performClick();
        waitFor(mark::isFinishing);
        assertEquals("Landlord", onServer("13912340011"));
        File saved = new File(app.getFilesDir(), "user_added_tags.xml");
        // The custom tag is written with type 2 to user_added_tags.xml in the app's files
        // directory.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("<tag type=\"2\">Landlord</tag>"));

        // A new TagManager stands for the next start; after it adds and saves, the file still
        // holds Landlord next to Plumber, so the earlier tag survives the save.
        TagManager nextStart = new TagManager();
        nextStart.addTag(new TagItem(2, "Plumber"));
        nextStart.addTag(new TagItem(0, "Debt collector"));
        nextStart.save();
        String tags = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(tags, tags.contains("Landlord") && tags.contains("Plumber"));

        File defaults = new File(app.getFilesDir(), "tag_default_updated.xml");
        assertTrue(defaults.exists());
        ((ProgressListener) service(MarkService.class)).onProgress(2, 1);
        assertFalse(defaults.exists());

        // The custom tag masks "Other"; picking a listed tag instead clears that mask.
        MiniMarkActivity again = open("13912340011");
        GridView grid = (GridView) again.findViewById(R.id.sfl_mini_mark_tag_list);
        // Idling lets the grid lay out its cells, so getChildAt returns views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.sfl_mini_mark_tag_icon_other_mask).getVisibility());
        // Picking cell 0 gives the number a listed tag.
        pick(again, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getChildAt(5).findViewById(R.id.sfl_mini_mark_tag_icon_other_mask).getVisibility());
    }

    private void call(int state, String number) {
        // Sets the shadow TelephonyManager's call state, which reaches the app's call-state
        // listeners together with the number.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
    }

    /** A call from the number that rings, is answered if asked, and ends; gives the screen it opened. */
    private Intent callFrom(String number, boolean answered) throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, number);
        if (answered) {
            call(TelephonyManager.CALL_STATE_OFFHOOK, number);
            Thread.sleep(20);
        }
        call(TelephonyManager.CALL_STATE_IDLE, null);
        // Runs what the call end posted to the main looper; the prompt, if any, is the next
        // started activity, and null means none was opened.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void strangersAnsweredCallEndsWithTheTagPromptAndALookup() throws Exception {
        signIn();
        // Both contacts share the national digits 7911123456, one with the +44 prefix and one with
        // a leading 0.
        ContactsProvider.addContact(resolver, 1, "Bob Brown", "+447911123456");
        ContactsProvider.addContact(resolver, 2, "Carl Chen", "07911123456");
        // Another user's Delivery tag on the server gives the lookup after the call a result to
        // find.
        tagOnServer("13912340012", "Delivery", "hid-a", false);
        Intent prompt = callFrom("13912340012", true);
        assertEquals(MiniMarkActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("13912340012", prompt.getStringExtra("data_number"));
        // A prompt raised at the end of a call carries mark_source 1 next to the number.
        assertEquals(1, prompt.getIntExtra("mark_source", 0));
        assertTrue(MarkSettings.getInstance().isNeedMark());

        // Ten seconds of main-looper time let delayed work from the call end run before the wait
        // for the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // queryPair stays null until the lookup's result for the number is held by the repository.
        waitFor(() -> service(NumberRepository.class).queryPair(new PhoneNumber("13912340012"), 0) != null);

        // A foreign number is looked up as itself, not as the domestic number of its national digits.
        assertEquals("Bob Brown", service(NumberRepository.class).queryNumber("+447911123456", 9).toString());
    }

    @Test
    public void callEndPromptSkipsContactsUnansweredCallsTaggedNumbersAndShownOnes() throws Exception {
        signIn();
        ContactsProvider.addContact(resolver, 1, "Alice Wong", "13800138000");
        // A saved contact gets no prompt, even on an answered call.
        assertNull(callFrom("13800138000", true));
        // An unanswered call from a stranger gets none either.
        assertNull(callFrom("13912340013", false));

        // With stranger marking off, an answered stranger's call opens nothing; the setting is
        // turned back on for the steps below.
        SettingPrefs.setMarkStranger(false);
        assertNull(callFrom("13912340013", true));
        SettingPrefs.setMarkStranger(true);

        Intent first = callFrom("13912340013", true);
        // Each prompt counts once its screen is set up: after two, getPopCount is 2, and a third
        // answered call from the number opens nothing.
        Robolectric.buildActivity(MiniMarkActivity.class, first).setup();
        Robolectric.buildActivity(MiniMarkActivity.class, callFrom("13912340013", true)).setup();
        assertEquals(2, service(MarkService.class).getPopCount("13912340013"));
        assertNull(callFrom("13912340013", true));

        MiniMarkActivity mark = open("13912340014");
        pick(mark, 3);
        waitFor(mark::isFinishing);
        // A number the user has tagged, here with cell 3, gets no prompt.
        assertNull(callFrom("13912340014", true));
    }

    @Test
    public void failedUploadIsKeptAndSentWhenTheNetworkReturns() throws Exception {
        signIn();
        // While the server is down both tags stay local and unuploaded.
        withServerDown(() -> {
            MiniMarkActivity first = open("13912340015");
            pick(first, 4);
            waitFor(first::isFinishing);
            MiniMarkActivity second = open("13912340016");
            pick(second, 2);
            waitFor(second::isFinishing);
            // Neither "uploaded" nor "synced": the failed upload left the mark pending.
            assertEquals("Middle man not uploaded", stored("13912340016"));

            MiniMarkActivity cancel = open("13912340015");
            cancel.findViewById(R.id.sfl_mini_mark_deletetag).performClick();
            waitFor(cancel::isFinishing);
            // Removing a mark that never reached the server drops it locally.
            assertNull(stored("13912340015"));
        });
        // Sets the stored time of the last single upload to 0 before the connectivity broadcast,
        // which is what makes the app send the pending mark.
        service(PreferenceStore.class).putLong("last_mark_upload_single_time", 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "Middle man".equals(onServer("13912340016")));
        waitFor(() -> stored("13912340016").startsWith("Middle man uploaded"));
        // The mark removed while offline is never sent once the network returns.
        assertNull(onServer("13912340015"));
    }

    /** Waits until no sync runs: one asked for meanwhile would be dropped. */
    private static void syncIdle() throws Exception {
        // executor is read from the SyncListener service as a SyncManager field holding a
        // SingleRunner, whose running flag is true while a sync is in progress.
        Field executor = SyncManager.class.getDeclaredField("executor");
        Field running = SingleRunner.class.getDeclaredField("running");
        executor.setAccessible(true);
        running.setAccessible(true);
        Object runner = executor.get(service(SyncListener.class));
        // Polling through waitFor keeps the main looper moving, so a sync that posts back to it
        // can finish.
        waitFor(() -> !((AtomicBoolean) running.get(runner)).get());
    }

    private static void sync(String key) throws Exception {
        // Waiting first keeps the request from arriving during a running sync and being dropped.
        syncIdle();
        // The version is read before the request, so a change afterwards marks a finished round,
        // for example 3 becoming 4.
        long version = SyncVersion.forKey(key).getVersion();
        service(SyncListener.class).syncKey(key);
        waitFor(() -> SyncVersion.forKey(key).getVersion() != version);
        // The trailing wait lets the run that bumped the version finish before the caller asserts.
        syncIdle();
    }

    @Test
    public void marksAndBlackListReachTheNextSignInThroughTheServer() throws Exception {
        signIn();
        // The call log entry gives the main tab's call record list its single row.
        CallLogProvider.addCall(resolver, "13912340017", 1, System.currentTimeMillis(), 30);
        MiniMarkActivity mark = open("13912340017");
        pick(mark, 4);
        waitFor(() -> "Taxi uploaded synced".equals(stored("13912340017")));
        ListStore blocks = service(ListStore.class);
        // 13700137017 is synced to the server on its own key, while 13700137018 is added
        // afterwards and never synced.
        blocks.update(new BlockEntry("13700137017"));
        sync("kDataTypeBlackList");
        blocks.update(new BlockEntry("13700137018"));

        syncIdle();
        // After the full sync with true the local blacklist matches the server: the unsynced entry
        // is gone, the synced one stays, and the mark is unchanged.
        service(SyncListener.class).syncAll(true);
        waitFor(() -> blocks.contains("13700137017") && !blocks.contains("13700137018")
                && "Taxi uploaded synced".equals(stored("13912340017")));
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.sfl_call_record_listview);
        // The call record row for 13912340017 shows the synced Taxi tag.
        waitFor(() -> list.getChildCount() == 1
                && "Taxi".equals(((TextView) list.getChildAt(0).findViewById(R.id.sfl_call_info_tag)).getText().toString()));
    }

    private static SyncPayload record(String number, String tag, long time, String token) {
        // Mark time and upload time are both the given time, which decides whether an incoming
        // update is newer than the stored mark; call time is 0 and action "0".
        byte[] data = MarkRecord.newBuilder().setNumber(number).setTitle(tag).setMarkTs(time).setUploadTs(time)
                .setCallTs(0).setAction("0").build().toByteArray();
        // The token, insert or update, tells the receiving callback which kind of change the
        // record is.
        return new SyncPayload(number, data, token, time);
    }

    @Test
    public void syncKeepsTheNewerMarkSendsDeletesAndUpdatesWhenBehind() throws Exception {
        signIn();
        SyncCallback marks = (SyncCallback) service(MarkService.class);
        long now = System.currentTimeMillis();
        // An incoming insert becomes a local mark that already counts as uploaded and synced.
        marks.onDataChanged(Arrays.asList(record("13912340018", "Taxi", now - 60000, "insert")));
        assertEquals("Taxi uploaded synced", stored("13912340018"));
        // This update is older than the stored mark (120 s ago against 60 s ago), so it is
        // ignored.
        marks.onDataChanged(Arrays.asList(record("13912340018", "Fraud", now - 120000, "update")));
        assertEquals("Taxi uploaded synced", stored("13912340018"));
        // Stamped now, this update is newer and replaces the stored mark.
        marks.onDataChanged(Arrays.asList(record("13912340018", "Delivery", now, "update")));
        assertEquals("Delivery uploaded synced", stored("13912340018"));

        MiniMarkActivity mark = open("13912340019");
        pick(mark, 1);
        // The new mark reaches the server's sync store, and the local version becomes 1.
        waitFor(() -> server.sync.containsKey(UID + "/kdatatypemark")
                && SyncVersion.forKey("kdatatypemark").getVersion() == 1);
        MiniMarkActivity cancel = open("13912340019");
        cancel.findViewById(R.id.sfl_mini_mark_deletetag).performClick();
        // The removal goes up as a second round, so the version becomes 2.
        waitFor(() -> SyncVersion.forKey("kdatatypemark").getVersion() == 2);
        syncIdle();
        // The server keeps the removed mark as a record titled "delete", and nothing is left
        // pending locally.
        assertEquals("delete", server.sync.get(UID + "/kdatatypemark").records.get("13912340019").item.getTitle());
        assertTrue(marks.getRecords().isEmpty());

        // The server's version now runs one ahead, 3 against the local 2, as if another device had
        // synced in between.
        server.sync.get(UID + "/kdatatypemark").version++;
        MiniMarkActivity behind = open("13912340020");
        pick(behind, 3);
        // The client reaches version 3 while the new mark stays pending, one record.
        waitFor(() -> SyncVersion.forKey("kdatatypemark").getVersion() == 3);
        syncIdle();
        assertEquals(1, marks.getRecords().size());
        // An acknowledgement of an older upload leaves the newer mark to be sent.
        marks.onDataLoaded(Arrays.asList(record("13912340020", "Taxi", now - 60000, "insert")));
        assertEquals(1, marks.getRecords().size());
        // A further round sends the pending mark: the version becomes 4, the record is on the
        // server and nothing is left pending.
        sync("kDataTypeMark");
        assertEquals(4, SyncVersion.forKey("kdatatypemark").getVersion());
        assertNotNull(server.sync.get(UID + "/kdatatypemark").records.get("13912340020"));
        assertTrue(marks.getRecords().isEmpty());
    }
}
