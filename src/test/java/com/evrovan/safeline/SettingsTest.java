/*
 * Exercises the settings screens, the About page's hidden tap gestures, feedback, crash reporting
 * and two dialog activities through real clicks and touch events on Robolectric-built activities.
 * Navigation is checked by the class name of the intent an activity started. Setting changes are
 * read back through SettingPrefs and SettingManager, and effects on the server through the
 * StubServer's recorded feedback and reports. Timed behaviour, such as tap windows and dialogs
 * that close by themselves, is driven by advancing the main looper's clock.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.safeline.app.bugreport.BugReportActivity;
import com.evrovan.safeline.app.bugreport.CrashHandler;
import com.evrovan.safeline.app.setting.AboutActivity;
import com.evrovan.safeline.app.setting.SettingActivity;
import com.evrovan.safeline.app.setting.SettingBuildInfoActivity;
import com.evrovan.safeline.app.setting.SettingCallActivity;
import com.evrovan.safeline.app.setting.SettingFeedbackActivity;
import com.evrovan.safeline.app.setting.SettingNotificationActivity;
import com.evrovan.safeline.app.setting.SettingPrefs;
import com.evrovan.safeline.app.setting.SwitchActivity;
import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.widget.SledogEditTextInput;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.OperatorDialogActivity;
import com.evrovan.safeline.app.widget.webview.SledogWebView;
import com.evrovan.safeline.base.app.AppContextHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends SafelineTest {

    private static String className(Intent intent) {
        // Gives null when nothing was started, so a missing intent fails the comparison instead of
        // throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static View slide(Activity activity, int row) {
        // Every setting row holds its switch under the shared id sfl_setting_item_slide, so the
        // row id decides which switch is found.
        return activity.findViewById(row).findViewById(R.id.sfl_setting_item_slide);
    }

    /** A finger's drag on a slide switch by dx pixels, ended by the given action. */
    private static void drag(View view, int dx, int end) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 5 + dx, 5, 0));
        // end is ACTION_UP for a normal release or ACTION_CANCEL, as a parent sends when it
        // intercepts the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, end, 5 + dx, 5, 0));
    }

    @Test
    public void settingsOpenTheCallSettingsWhoseSwitchesTheCallHandlersRead() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sfl_setting_callsettings).performClick();
        // started hands back the started intents one at a time in order, so each click is checked
        // before the next one.
        assertEquals(SettingCallActivity.class.getName(), className(started(settings)));
        settings.findViewById(R.id.sfl_setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), className(started(settings)));

        SettingCallActivity calls = Robolectric.buildActivity(SettingCallActivity.class).setup().get();
        // The identity-popup row is hidden on this screen.
        assertEquals(View.GONE, calls.findViewById(R.id.sfl_call_setting_pop_number_indentity).getVisibility());
        assertTrue(SettingPrefs.isMarkStranger());
        // Each tap flips the stranger-marking setting: true, then false, then true.
        tap(slide(calls, R.id.sfl_call_setting_tagbox_stranger_calls));
        assertFalse(SettingPrefs.isMarkStranger());
        tap(slide(calls, R.id.sfl_call_setting_tagbox_stranger_calls));
        assertTrue(SettingPrefs.isMarkStranger());
        // A drag that a scrolling parent takes over changes nothing; a drag of half the range toggles.
        tap(slide(calls, R.id.sfl_call_setting_tagbox_stranger_calls));
        drag(slide(calls, R.id.sfl_call_setting_tagbox_stranger_calls), 40, MotionEvent.ACTION_CANCEL);
        assertFalse(SettingPrefs.isMarkStranger());
        drag(slide(calls, R.id.sfl_call_setting_tagbox_stranger_calls), 30, MotionEvent.ACTION_UP);
        assertTrue(SettingPrefs.isMarkStranger());

        // With the identity popup off, a ringing call must not count the SS_in_idbox event, even
        // after a second of looper time.
        SettingPrefs.setPopupIdentityDialog(false);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13912340030");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, events("SS_in_idbox"));
    }

    @Test
    public void notificationModeIsChosenFromTheBlockerTabAndAnnounced() throws Exception {
        signIn();
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        // The blocker tab's notification row opens the mode screen.
        main.findViewById(R.id.sfl_setting_block_notif_reminder).performClick();
        Intent open = started(main);
        assertEquals(SettingNotificationActivity.class.getName(), className(open));

        SettingNotificationActivity modes = launch(open);
        View noBlacklist = modes.findViewById(R.id.sfl_setting_notification_dispalay_noblacklist);
        noBlacklist.performClick();
        // The no-blacklist mode stores type 2 and shows its radio as selected; the hidden-number
        // mode then stores 3.
        assertEquals(2, SettingPrefs.getSystemNotificationType());
        assertEquals(R.drawable.sfl_radio_select, shadowOf(noBlacklist.findViewById(R.id.sfl_setting_item_select)
                .getBackground()).getCreatedFromResId());
        modes.findViewById(R.id.sfl_setting_notification_dispalay_concealnumber).performClick();
        assertEquals(3, SettingPrefs.getSystemNotificationType());
        modes.finish();
        // Finishing the mode screen and idling lets the main activity resume and redraw the row's
        // description for mode 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notify hidden numbers only", ((TextView) main.findViewById(R.id.sfl_setting_block_notif_reminder)
                .findViewById(R.id.sfl_setting_item_desc)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndPagesAndAStoreBuildOpensTheStore() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0.1", ((TextView) about.findViewById(R.id.sfl_about_version_current)).getText());
        about.findViewById(R.id.sfl_about_function_introduction).performClick();
        Intent page = started(about);
        assertEquals(SledogWebView.class.getName(), className(page));
        about.findViewById(R.id.sfl_about_function_userterms).performClick();
        assertEquals(SledogWebView.class.getName(), className(started(about)));

        Object appInfo = AppContextHolder.getAppContext().getAppInfo();
        // channelName is a private field of the app info object, so it is set by reflection; with
        // it set to 10000, the upgrade item starts an intent for the app's store page.
        Field channel = appInfo.getClass().getDeclaredField("channelName");
        channel.setAccessible(true);
        channel.set(appInfo, "10000");
        about.findViewById(R.id.sfl_about_function_upgrade).performClick();
        assertEquals("market://details?id=com.evrovan.safeline", started(about).getData().toString());
    }

    @Test
    public void threeQuickLogoTapsShowTheBuildInfo() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logo = about.findViewById(R.id.sfl_about_icon_logo);
        logo.performClick();
        logo.performClick();
        // Five seconds of looper time between the second and third tap restart the count, so the
        // third tap opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        logo.performClick();
        assertNull(started(about));
        logo.performClick();
        // That tap and these two quick ones make three in a row and open the build info.
        logo.performClick();
        Intent info = started(about);
        assertEquals(SettingBuildInfoActivity.class.getName(), className(info));

        Activity dialog = Robolectric.buildActivity(SettingBuildInfoActivity.class, info).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.sfl_tv_content)).getText().toString();
        assertTrue(text, text.startsWith("build=") && text.contains("&app_key="));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The build info screen copies the text it shows to the clipboard.
        assertEquals(text, clipboard.getText().toString());
        // The build info screen closes itself within these five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void tapSequenceOpensTheDebugSwitches() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View text = about.findViewById(R.id.sfl_safeline_text);
        View logo = about.findViewById(R.id.sfl_about_icon_logo);
        // This sequence differs from the one that works only in its last two taps, and it opens
        // nothing.
        for (View tap : new View[] { text, logo, logo, text, logo, text }) {
            tap.performClick();
        }
        // Drains every intent the taps started, so none of them may be SwitchActivity.
        for (Intent open = started(about); open != null; open = started(about)) {
            assertFalse(SwitchActivity.class.getName().equals(className(open)));
        }

        // A fresh AboutActivity starts the tap sequence anew.
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        text = about.findViewById(R.id.sfl_safeline_text);
        logo = about.findViewById(R.id.sfl_about_icon_logo);
        // text, logo, logo, text, text, text opens the debug switches.
        for (View tap : new View[] { text, logo, logo, text, text, text }) {
            tap.performClick();
        }
        Intent open = started(about);
        assertEquals(SwitchActivity.class.getName(), className(open));
        SwitchActivity switches = launch(open);
        // key_switch_call_out starts false, and a tap on its slide stores true.
        assertFalse(SettingManager.getInstance().getBoolean("key_switch_call_out", false));
        tap(slide(switches, R.id.sfl_switch_call_out));
        assertTrue(SettingManager.getInstance().getBoolean("key_switch_call_out", false));
    }

    @Test
    public void feedbackIsSentToTheServerAndAnEmptyOneIsRefused() throws Exception {
        signIn();
        SettingFeedbackActivity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
        Menu menu = shadowOf(feedback).getOptionsMenu();
        // The send button is the menu item's action view, so it is clicked as a view.
        View send = menu.findItem(R.id.sfl_action_send).getActionView();
        send.performClick();
        // An empty input only raises a toast, and nothing reaches the server.
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());

        SledogEditTextInput input = (SledogEditTextInput) feedback.findViewById(R.id.sfl_setting_feedback_desc);
        input.setText("The caller-ID window hides the answer button");
        send.performClick();
        // Sending runs in the background, so the test waits for the thank-you toast.
        waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.feedback.get(0);
        assertEquals("The caller-ID window hides the answer button", sent.get("content"));
        // The contact sent is the bound number that signIn stored.
        assertEquals("13800138000", sent.get("contact"));
        assertEquals("", input.getText());
    }

    @Test
    public void crashLogIsWrittenAndSentFromTheBugReport() throws Exception {
        // The application installed CrashHandler as the default handler at start.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Intent report = new Intent(app, BugReportActivity.class)
                .putExtra("stacktrace", "java.lang.IllegalStateException: no window\n\tat Safeline.show")
                .putExtra("processname", app.getPackageName());
        // Given a stack trace and the process name, the bug report screen writes the crash log
        // into the files directory.
        BugReportActivity screen = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
        File log = new File(app.getFilesDir(), "sledog_crash_log_new.txt");
        waitFor(log::exists);
        // The right button uploads the log to /upload_mes and deletes the file.
        screen.findViewById(R.id.sfl_exception_right_btn).performClick();
        waitFor(() -> !log.exists());
        assertEquals("/upload_mes", server.reports.get(server.reports.size() - 1).get("path"));

        // A handler for the ":remote" process, called directly with an exception, writes the log
        // file again.
        new CrashHandler(app, true, app.getPackageName() + ":remote")
                .uncaughtException(Thread.currentThread(), new IllegalStateException("remote crash"));
        waitFor(log::exists);
    }

    @Test
    public void dialogsAnswerWithTheChoiceAndCloseAfterTheirAnimation() throws Exception {
        Intent ask = new Intent(app, ConfirmDialogActivity.class).putExtra("key_message", "Delete this number?")
                .putExtra("key_confirm_ok_btn_text", "Delete");
        ConfirmDialogActivity confirm = Robolectric.buildActivity(ConfirmDialogActivity.class, ask).setup().get();
        assertEquals("Delete this number?", ((TextView) confirm.findViewById(R.id.sfl_confirm_dilog_msg)).getText());
        // OK finishes with key_confirm_result set to true.
        confirm.findViewById(R.id.sfl_confirm_dilog_ok).performClick();
        waitFor(confirm::isFinishing);
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("key_confirm_result", false));

        ConfirmDialogActivity cancelled = Robolectric.buildActivity(ConfirmDialogActivity.class, ask).setup().get();
        // A tap on the animated background cancels; the default of true in the check below shows
        // that false was written, not merely left unset.
        cancelled.findViewById(R.id.sfl_confirm_dialog_anim_bg).performClick();
        waitFor(cancelled::isFinishing);
        assertFalse(shadowOf(cancelled).getResultIntent().getBooleanExtra("key_confirm_result", true));

        Intent menu = new Intent(app, OperatorDialogActivity.class).putExtra("key_operator_list_title", "13912340031")
                .putExtra("key_operator_list_name_array", new String[] { "Call", "Message" });
        OperatorDialogActivity operator = Robolectric.buildActivity(OperatorDialogActivity.class, menu).setup().get();
        ViewGroup rows = (ViewGroup) operator.findViewById(R.id.sfl_operator_dialog_item_list);
        rows.getChildAt(2).performClick(); // the title comes first
        waitFor(operator::isFinishing);
        // Row 2 is the second name after the title, so the result carries Message.
        assertEquals("Message", shadowOf(operator).getResultIntent().getStringExtra("key_operator_result_name"));
    }
}
