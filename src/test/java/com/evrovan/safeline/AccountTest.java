/*
 * Drives the account screens under Robolectric against the test server kept by the base class. It
 * covers signing in by SMS or voice code, the sign-in button rules, region choice, the terms
 * pages, token refresh and sign-out, and the account centre. Results are checked through the
 * account service and the server's user records, and navigation through the intent a screen
 * started next. Background threads run in real time, so the tests mix waitFor and short sleeps
 * with idling the main looper.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.app.account.AccountLoginActivity;
import com.evrovan.safeline.app.account.api.HttpAccountApi;
import com.evrovan.safeline.app.account.api.LoginInfo;
import com.evrovan.safeline.app.account.center.AccountCenterActivity;
import com.evrovan.safeline.app.account.region.ChooseRegionActivity;
import com.evrovan.safeline.app.startup.WelcomeActivity;
import com.evrovan.safeline.app.tabhost.MainTabFragmentActivity;
import com.evrovan.safeline.app.util.CodeValuePair;
import com.evrovan.safeline.app.widget.SledogEditTextInput;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.webview.SledogWebView;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.stub.SmsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends SafelineTest {

    /**
     * The cast gives tests AccountManager's setters, which they use to plant a session directly.
     */
    private AccountManager account() {
        return (AccountManager) service(AccountSession.class);
    }

    /** The main screen sends a user with no session to the login. */
    private AccountLoginActivity openLogin() throws Exception {
        // The main screen is set up with no session, and the intent it started is launched as the
        // login screen, so tests enter by the same route as a user.
        return launch(started(Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get()));
    }

    private static SledogEditTextInput input(Activity activity, int id) {
        return (SledogEditTextInput) activity.findViewById(id);
    }

    @Test
    public void smsCodeSignsInAndReturnsToTheLauncher() throws Exception {
        AccountLoginActivity login = openLogin();
        input(login, R.id.sfl_account_register_phone).setText("13800138000");
        login.findViewById(R.id.sfl_account_register_btn_checklogin).performClick();
        // A real-time pause lets threads outside the main looper run before the SMS is delivered.
        Thread.sleep(300);
        // The four-digit code sits inside ordinary text; sign-in follows from the incoming message
        // alone, with nothing typed.
        SmsProvider.receive(resolver, "10690000", "Your Safeline code is 2468, valid for 5 minutes");
        waitFor(() -> account().isLoggedIn());

        // The user id is "u" followed by the country code 86 and the typed number. The bound
        // region is China when no region was chosen.
        assertEquals("u8613800138000", account().getUserId());
        assertEquals(server.usersByUid.get("u8613800138000").token, account().getToken());
        assertEquals("13800138000", account().getBindNumber());
        assertEquals("China", account().getBindRegion());
        // After 3 seconds of main-looper time, the login must have opened the welcome screen and
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WelcomeActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsWithoutACodeSignsNobodyInAndTheClosedScreenAsksNothing() throws Exception {
        // The login is built through a controller from the intent the main screen started, so the
        // test can later pause, stop and destroy it.
        Intent open = started(Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get());
        ActivityController<AccountLoginActivity> screen = Robolectric.buildActivity(AccountLoginActivity.class, open).setup();
        AccountLoginActivity login = screen.get();
        input(login, R.id.sfl_account_register_phone).setText("13800138000");
        login.findViewById(R.id.sfl_account_register_btn_checklogin).performClick();
        // Neither message signs in: the first carries no digits, and the second comes from a
        // different sender with different text.
        SmsProvider.receive(resolver, "10690000", "Welcome to Safeline");
        SmsProvider.receive(resolver, "10690001", "Your bank code is 1111");
        // Idling, a real pause and a second idle give work triggered by the messages time to post
        // back to the main thread before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account().isLoggedIn());

        // Closed during the countdown, the screen opens no "No SMS received?" dialog.
        screen.pause().stop().destroy();
        // 61 seconds is the span after which the voice-code test sees the dialog, so here its
        // absence comes from the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(started(login));
    }

    @Test
    public void tooShortNumberOrUncheckedTermsKeepTheButtonOff() throws Exception {
        AccountLoginActivity login = openLogin();
        Button button = (Button) login.findViewById(R.id.sfl_account_register_btn_checklogin);
        // Four digits keep the button disabled and five enable it. Clicking the terms box then
        // disables it again, so the box starts ticked.
        input(login, R.id.sfl_account_register_phone).setText("1380");
        assertFalse(button.isEnabled());
        input(login, R.id.sfl_account_register_phone).setText("13800");
        assertTrue(button.isEnabled());
        ((CheckBox) login.findViewById(R.id.sfl_account_register_check_terms)).performClick();
        assertFalse(button.isEnabled());
    }

    @Test
    public void voiceCodeIsTheFallbackWhenNoSmsCame() throws Exception {
        AccountLoginActivity login = openLogin();
        input(login, R.id.sfl_account_register_phone).setText("13900139000");
        login.findViewById(R.id.sfl_account_register_btn_checklogin).performClick();
        // With no SMS, 61 seconds of countdown end in a confirm dialog offering the voice code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent ask = started(login);
        assertEquals(ConfirmDialogActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("key_confirm_result", true));

        SledogEditTextInput code = input(login, R.id.sfl_account_register_validate);
        assertEquals(android.view.View.VISIBLE, code.getVisibility());
        // Accepting the voice code shows the code field and records the regis_VVclick event
        // exactly once.
        assertEquals(1, events("regis_VVclick"));
        // Typing the four digits is enough to sign in; no button is pressed.
        code.setText("1357");
        waitFor(() -> account().isLoggedIn());
        assertEquals("u8613900139000", account().getUserId());
    }

    @Test
    public void regionListIsFilteredAndTheChoiceReachesTheLogin() throws Exception {
        AccountLoginActivity login = openLogin();
        // Tapping the text view inside the region field opens the region chooser.
        input(login, R.id.sfl_account_register_region).findViewById(R.id.sfl_slg_edittext_textview).performClick();
        Intent choose = started(login);
        assertEquals(ChooseRegionActivity.class.getName(), choose.getComponent().getClassName());

        ChooseRegionActivity regions = launch(choose);
        ListView list = (ListView) regions.findViewById(R.id.sfl_choose_region_list);
        // The full list has more than 200 regions. Typing "ind" narrows it to 2, with India first,
        // and its result carries the name and the code "+91".
        assertTrue(list.getAdapter().getCount() > 200);
        ((EditText) regions.findViewById(R.id.sfl_slg_edittext_editview)).setText("ind");
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(regions).getResultIntent();
        assertEquals("India", result.getStringExtra("region_name"));
        assertEquals("+91", result.getStringExtra("region_code"));

        shadowOf(login).receiveResult(choose, Activity.RESULT_OK, result);
        assertEquals("India", input(login, R.id.sfl_account_register_region).getText());
        input(login, R.id.sfl_account_register_phone).setText("9812345678");
        // With India chosen, the number comes back with 91 in front and no plus: 91 followed by
        // the 10 typed digits, 12 digits in all.
        assertEquals("919812345678", input(login, R.id.sfl_account_register_phone).getPhoneNumber());
    }

    @Test
    public void termsAndPrivacyOpenInTheWebView() throws Exception {
        AccountLoginActivity login = openLogin();
        login.findViewById(R.id.sfl_account_register_terms).performClick();
        // The terms link starts the web view screen, titled "Terms of Service", which loads the
        // terms page on the product host.
        SledogWebView page = launch(started(login));
        assertEquals("Terms of Service", page.getTitle());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.product.example/m/about/termsOfService.html", shadowOf(web).getLastLoadedUrl());
        login.findViewById(R.id.sfl_account_register_privacy).performClick();
        // The privacy link passes its address under key_web_url.
        assertTrue(started(login).getStringExtra("key_web_url").endsWith("/privacyPolicy.html"));
    }

    @Test
    public void staleTokenIsRefreshedAndAnInvalidOneSignsOut() throws Exception {
        // Signs in through the account API directly, without the screens, then plants the session
        // in the account service.
        CodeValuePair login = new HttpAccountApi().loginByCode("8613700137000", "4321", "China");
        LoginInfo info = (LoginInfo) login.value;
        AccountManager account = account();
        account.setUserId(info.getUserId());
        account.setToken(info.getToken());
        account.setRefreshToken(info.getRefreshToken());
        // The token date is set 2 hours back (2 * 3600000 = 7200000 ms), and starting the main
        // screen then refreshes the token.
        account.setTokenDate(System.currentTimeMillis() - 2 * 3600000);
        Robolectric.buildActivity(MainTabFragmentActivity.class).setup();
        waitFor(() -> !info.getToken().equals(account.getToken()));
        assertEquals(server.usersByUid.get("u8613700137000").token, account.getToken());
        // The new date must fall within the last 60000 ms (one minute), which shows it was reset
        // at refresh time.
        assertTrue(account.getTokenDate() > System.currentTimeMillis() - 60000);

        // A refresh token the server does not recognise, again with a stale date, clears the token
        // and sends the main screen to the login.
        account.setRefreshToken("Unknown");
        account.setTokenDate(System.currentTimeMillis() - 2 * 3600000);
        MainTabFragmentActivity main = Robolectric.buildActivity(MainTabFragmentActivity.class).setup().get();
        waitFor(() -> account.getToken() == null);
        assertEquals(AccountLoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void accountCentreShowsEditsAndChangesTheAvatarThenSignsOut() throws Exception {
        LoginInfo info = (LoginInfo) new HttpAccountApi().loginByCode("8613600136000", "1111", "China").value;
        AccountManager account = account();
        account.setUserId(info.getUserId());
        account.setToken(info.getToken());
        account.setRefreshToken(info.getRefreshToken());
        account.setTokenDate(System.currentTimeMillis());
        account.setBindNumber("13600136000");
        // The nickname is set on the server side only, so the account centre must fetch it to show
        // it.
        server.usersByUid.get(info.getUserId()).nickname = "Lin";

        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        EditText nickname = (EditText) centre.findViewById(R.id.sfl_account_center_nickname);
        waitFor(() -> "Lin".equals(nickname.getText().toString()));
        assertTrue(((TextView) centre.findViewById(R.id.sfl_account_center_number)).getText().toString().contains("13600136000"));

        // Saving sends both edits: the nickname is awaited locally, and the email is checked both
        // on the server and in the account service.
        nickname.setText("Lin Wei");
        ((EditText) centre.findViewById(R.id.sfl_account_center_email)).setText("lin@mail.example");
        centre.findViewById(R.id.sfl_account_center_save).performClick();
        waitFor(() -> "Lin Wei".equals(account.getNickname()));
        assertEquals("lin@mail.example", server.usersByUid.get(info.getUserId()).email);
        assertEquals("lin@mail.example", account.getBindEmail());

        File picture = new File(app.getCacheDir(), "picked.png");
        // A 300 by 200 PNG filled with one colour is written to the cache directory as the picked
        // image.
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF4178C8);
        FileOutputStream out = new FileOutputStream(picture);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        centre.findViewById(R.id.sfl_account_center_avatar_btn).performClick();
        Intent pick = started(centre);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning its file URI to the picker request makes the centre upload it. The new avatar
        // address contains /avatar/ and matches the server's record.
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> account.getAvatar() != null && account.getAvatar().contains("/avatar/"));
        assertEquals(account.getAvatar(), server.usersByUid.get(info.getUserId()).avatar);
        // Server files are keyed by the address from "avatar/" onward; for an address ending in
        // /avatar/a.png, the key is avatar/a.png.
        assertNotEquals(null, server.files.get(account.getAvatar().substring(account.getAvatar().indexOf("avatar/"))));

        centre.findViewById(R.id.sfl_account_center_logout).performClick();
        // Sign-out clears the token at once, with no wait, and opens the welcome screen.
        assertNull(account.getToken());
        assertEquals(WelcomeActivity.class.getName(), started(centre).getComponent().getClassName());
    }
}
