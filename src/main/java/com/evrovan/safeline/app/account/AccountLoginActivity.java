/*
 * Phone-number login screen that requests a verification code, accepts the code typed by the user
 * or taken from an incoming SMS, and submits it to sign the account in. The check button is
 * enabled once the user has picked a region, typed a number and accepted the terms.
 * requestVerifyCode then starts a resend countdown and a CheckPhoneTask. A voice path, confirmed
 * through ConfirmDialogActivity results, swaps the layout to the code input and runs
 * CheckAccountTask. readLatestSmsCode pulls digits from the newest matching inbox message into
 * submitVerifyCode, which runs LoginTask. After success, showSuccess waits three seconds and then
 * opens redirectClass; onDestroy releases the observer, countdown and tasks.
 */
package com.evrovan.safeline.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.app.account.api.LoginInfo;
import com.evrovan.safeline.app.account.region.ChooseRegionActivity;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.startup.DebugSwitches;
import com.evrovan.safeline.app.widget.KeyboardSensitiveViewWrapper;
import com.evrovan.safeline.app.widget.SledogEditTextInput;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.ProgressDialogHelper;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.network.NetworkSession;
import com.evrovan.safeline.framework.sync.SyncListener;

/***
 * 账户注册页面，包括验证码验证
 ***/
public class AccountLoginActivity extends Activity {
    /**
     * Static and set by start just before launching; RestartLoginRunnable opens it after success,
     * so a later start call overwrites the target for any instance still open.
     */
    static Class redirectClass;
    private SledogEditTextInput regionInput;
    SledogEditTextInput phoneInput;
    SledogEditTextInput codeInput;
    CheckBox termsCheckBox;
    Button checkLoginButton;
    private View backButton;
    private TextView tipsText;
    private TextView termsText;
    private View verifyView;
    private View successView;
    private View headerView;
    private View fillSpaceView;
    private TextView privacyText;
    private View termsFrame;

    private ProgressDialogHelper loadingDialog;
    private CountDownTimer countDownTimer;
    /**
     * True only while the voice-code layout is shown; updateLayout then hides the back button
     * whenever the keyboard is up.
     */
    private boolean voiceVerifyMode = false;
    /**
     * When false, updateLayout hides the header and fill space whatever the keyboard state; in
     * this class it is only ever set to true.
     */
    boolean headerVisible = true;

    private final int initialState = 0;
    private final int voiceState = 1;
    /**
     * Switched to voiceState when the voice layout appears.
     */
    int verifyState = initialState;
    /**
     * Reset to 5 each time the number-entry step is shown.
     */
    int remainingAttempts = 5;

    /**
     * Set once in the constructor; codeMaxLength of 4 matches the length that isValidCode accepts.
     */
    private final int resendIntervalMillis;
    private final int phoneMaxLength;
    private final int codeMaxLength;
    /**
     * The observer watches the whole SMS provider, while reads go only to the inbox and fetch just
     * the id and body columns.
     */
    final String smsUri = "content://sms";
    final String smsInboxUri = "content://sms/inbox";
    final String[] smsProjection = new String[]{"_id", "body"};

    private ContentObserver smsObserver = null;
    private AsyncTask checkPhoneTask = null;
    private AsyncTask verifyTask = null;
    private AsyncTask voiceTask = null;
    String revalidateText;
    private AccountManager accountStore = null;
    private NetworkSession networkMonitor = null;
    /**
     * Request codes that tell the three activity results apart in onActivityResult.
     */
    private final int regionRequestCode = 100;
    private final int voiceConfirmRequestCode = 101;
    private final int reverifyRequestCode = 102;
    /**
     * Highest SMS id already examined; it starts at 0, so the first inbox message read after
     * creation is examined and no message is examined twice.
     */
    long lastSmsId = 0;

    public AccountLoginActivity() {

        // The resend countdown lasts 15000 ms with net debug on, otherwise 60000 ms.
        resendIntervalMillis = DebugSwitches.isNetDebugEnabled() ? 15000 : 60000;
        phoneMaxLength = 20;
        codeMaxLength = 4;
    }

    public static void start(Context context, Class redirect) {
        // The target is stored before the intent is sent, so it is in place when the success
        // runnable reads it.
        redirectClass = redirect;
        context.startActivity(new Intent(context, AccountLoginActivity.class));
        LogProxy.getInstance().record("regis_enter");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sfl_account_login_layout);
        // bindViews must run first: the listener, keyboard and header setup all use the views it
        // finds, and the account store must exist before any path reaches showSuccess or
        // applyLoginResult.
        bindViews();
        bindListeners();
        setupKeyboardListener();
        initAccountStore();
        setupHeaderImage();
        registerSmsObserver();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The observer, the countdown and the pending tasks refer to this activity, so they are
        // released here.
        unregisterSmsObserver();
        resetCountdown();
        cancelTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, or without data, are ignored in every branch, which leaves
        // the current step unchanged.
        if (requestCode == regionRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String region = data.getStringExtra("region_name");
                String code = data.getStringExtra("region_code");
                regionInput.setText(region);
                // The display name goes to the region field, and the region code goes to the phone
                // input.
                phoneInput.setPhoneRegion(code);
            }
        } else if (requestCode == voiceConfirmRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean confirmed = data.getBooleanExtra("key_confirm_result", false);

                // Confirming the voice dialog opens the code-entry layout; choosing to re-edit
                // returns to number entry.
                if (confirmed) {
                    showVoiceVerifyStep();
                } else {
                    showVerifyCodeStep();
                }
            }
        } else if (requestCode == reverifyRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean confirmed = data.getBooleanExtra("key_confirm_result", false);

                // Only a confirmed reverify dialog goes back to number entry.
                if (confirmed) {
                    showVerifyCodeStep();
                }
            }
        }
    }

    private void setupHeaderImage() {

        ImageView imgView = (ImageView) findViewById(R.id.sfl_account_register_header_image);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sfl_account_register_image_home);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Scales the header to screen width while keeping the bitmap's aspect ratio; multiplying
        // before dividing keeps integer precision, so a 720×400 bitmap on a 1080-pixel screen
        // gives 1080*400/720 = 600 pixels. The bitmap is decoded only to read its size and is then
        // recycled.
        int imgHeight = screenWidth * bmp.getHeight() / bmp.getWidth();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, imgHeight);
        imgView.setLayoutParams(lp);
        bmp.recycle();

        imgView = (ImageView) findViewById(R.id.sfl_account_register_header_image_suc);
        // The success image is made square, with its height equal to the screen width.
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, screenWidth);
        imgView.setLayoutParams(lp);
    }

    private void bindViews() {

        headerView = findViewById(R.id.sfl_account_register_header);
        fillSpaceView = findViewById(R.id.sfl_account_register_fillspace);
        tipsText = (TextView) findViewById(R.id.sfl_account_register_tips);
        termsText = (TextView) findViewById(R.id.sfl_account_register_terms);
        termsText.setOnClickListener(new TermsClickListener(this));
        privacyText = (TextView) findViewById(R.id.sfl_account_register_privacy);
        privacyText.setOnClickListener(new PrivacyClickListener(this));
        termsFrame = findViewById(R.id.sfl_account_register_terms_frame);
        termsCheckBox = (CheckBox) findViewById(R.id.sfl_account_register_check_terms);
        termsCheckBox.setOnClickListener(new SubmitEnableClickListener(this));

        checkLoginButton = (Button) findViewById(R.id.sfl_account_register_btn_checklogin);
        // Starts disabled; setLoginButtonEnabled switches both the enabled state and the text
        // colour together.
        checkLoginButton.setEnabled(false);
        checkLoginButton.setOnClickListener(new RegisterClickListener(this));
        revalidateText = getString(R.string.sfl_account_register_btn_revalidated);

        regionInput = (SledogEditTextInput) findViewById(R.id.sfl_account_register_region);
        codeInput = (SledogEditTextInput) findViewById(R.id.sfl_account_register_validate);
        phoneInput = (SledogEditTextInput) findViewById(R.id.sfl_account_register_phone);

        // The code field takes four characters and the phone field twenty, and neither accepts
        // spaces.
        codeInput.setTextLength(4);
        codeInput.setCanTypeSpace(false);

        phoneInput.setTextLength(20);
        phoneInput.setCanTypeSpace(false);

        backButton = findViewById(R.id.sfl_account_register_back_btn);
        backButton.setOnClickListener(new NextClickListener(this));
    }

    private void bindListeners() {

        regionInput.setItemOnClickListener(new SwitchLoginClickListener(this));

        phoneInput.setCallback(new PhoneInputWatcher(this));
        phoneInput.setRegionClickListener(new OtherLoginClickListener(this));

        codeInput.setCallback(new CodeInputWatcher(this));
        // The code input's valid action runs ValidateClickListener, which asks for a voice code.
        codeInput.setValidClickListener(new ValidateClickListener(this));
    }

    /*
     * 切换回手机号输入界面
     */
    final void showVerifyCodeStep() {

        backButton.setVisibility(View.GONE);
        voiceVerifyMode = false;
        regionInput.setVisibility(View.VISIBLE);
        checkLoginButton.setVisibility(View.VISIBLE);
        termsFrame.setVisibility(View.VISIBLE);
        codeInput.setVisibility(View.GONE);
        tipsText.setText(R.string.sfl_account_register_verfication_tips);
        // The keyboard request is posted with a 100 ms delay after the phone input takes focus.
        remainingAttempts = 5;
        phoneInput.focusInput();
        showKeyboard();
    }

    /*
     * 切换到语音验证码输入界面
     */
    private void showVoiceVerifyStep() {

        // headerVisible is forced true first so that updateLayout(false) shows the header and fill
        // space before the step's own views change.
        headerVisible = true;
        updateLayout(false);
        tipsText.setText(R.string.sfl_account_register_voiceverify_tips);
        regionInput.setVisibility(View.GONE);
        checkLoginButton.setVisibility(View.GONE);
        termsFrame.setVisibility(View.INVISIBLE);
        codeInput.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        voiceVerifyMode = true;
        verifyState = voiceState;

        codeInput.setValidClick(null);
        LogProxy.getInstance().record("regis_VVclick");
    }

    /*
     * 切换到登录成功提示界面，3秒后跳转到目标页面。
     */
    final void showSuccess() {

        // Views are looked up on first use and cached for later calls.
        if (verifyView == null) {
            verifyView = findViewById(R.id.sfl_account_register_verify);
        }

        verifyView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        voiceVerifyMode = false;

        if (successView == null) {
            successView = findViewById(R.id.sfl_account_register_success);
        }

        successView.setVisibility(View.VISIBLE);
        // RestartLoginRunnable fires after 3000 ms; the bound number, region and active time are
        // saved straight away, not when it fires.
        successView.postDelayed(new RestartLoginRunnable(this), 3000);

        accountStore.setBindNumber(phoneInput.getText());
        accountStore.setBindRegion(regionInput.getText());
        accountStore.setLastActiveTime(System.currentTimeMillis());

        LogProxy.getInstance().record("regis_success");
    }

    /**
     * Saves the token set and user id; a non-numeric expiresPeriod makes Long.parseLong throw
     * after both tokens are saved but before tokenDate and userId.
     */
    void applyLoginResult(LoginInfo info) {

        accountStore.setToken(info.getToken());
        accountStore.setRefreshToken(info.getRefreshToken());
        accountStore.setTokenPeriod(Long.parseLong(info.getExpiresPeriod()));
        accountStore.setTokenDate(System.currentTimeMillis());
        accountStore.setUserId(info.getUserId());

        String lastId = accountStore.getLastUserId();
        // syncAll(true) only when a previous user id exists and differs from the new one: last "a"
        // with new "b" gives true, while no last id or the same id gives false.
        setSmsCheckEnabled(!TextUtils.isEmpty(lastId) && !TextUtils.equals(lastId, info.getUserId()));
    }

    /**
     * The NetworkSession service is cached on first use; if it cannot be found the answer is
     * false, and requestVerifyCode then only shows the disconnected toast.
     */
    private boolean isNetworkAvailable() {

        if (networkMonitor == null) {
            networkMonitor = AppContextHolder.getAppContext().getService(
                    NetworkSession.class);
        }

        boolean result = false;

        if (networkMonitor != null) {
            result = networkMonitor.getNetworkState().isConnected();
        }

        return result;
    }

    /*
     * 请求验证码
     */
    final void requestVerifyCode() {

        hideKeyboard();

        if (isNetworkAvailable()) {
            // The loading dialog opens first and the countdown follows, which disables the button;
            // any running CheckPhoneTask is then replaced so only one check is in flight. With no
            // network none of this happens.
            showLoading(R.string.sfl_account_register_check_phone, new PhoneCancelListener(this));
            startCountdown();

            String phone = phoneInput.getPhoneNumber();

            if (checkPhoneTask != null) {
                checkPhoneTask.cancel(true);
                checkPhoneTask = null;
            }

            checkPhoneTask = new CheckPhoneTask(this, phone);
            TaskExecutor.getInstance().submit(checkPhoneTask);
        } else {
            ToastHelper.getInstance().showResId(R.string.sfl_error_network_disconnect);
        }
    }

    /*
     * 请求语音验证码
     */
    final void requestVoiceVerifyCode() {

        // Any earlier voice request is cancelled; this path performs no network check.
        if (voiceTask != null) {
            voiceTask.cancel(true);
            voiceTask = null;
        }

        String phone = phoneInput.getPhoneNumber();
        voiceTask = new CheckAccountTask(this, phone);
        TaskExecutor.getInstance().submit(voiceTask);
    }

    /*
     * 提交验证码给服务器
     */
    void submitVerifyCode(String code) {

        // Null or empty codes are ignored; otherwise any earlier LoginTask is cancelled and a new
        // one is sent with the phone number, code and region text.
        if (!TextUtils.isEmpty(code)) {
            if (verifyTask != null) {
                verifyTask.cancel(true);
                verifyTask = null;
            }

            String phone = phoneInput.getPhoneNumber();
            String region = regionInput.getText();

            verifyTask = new LoginTask(this, phone, code, region);
            TaskExecutor.getInstance().submit(verifyTask);
        }
    }

    /*
     * 取消任务
     */
    final void cancelTasks() {

        if (checkPhoneTask != null) {
            checkPhoneTask.cancel(true);
            checkPhoneTask = null;
        }

        if (verifyTask != null) {
            verifyTask.cancel(true);
            verifyTask = null;
        }

        if (voiceTask != null) {
            voiceTask.cancel(true);
            voiceTask = null;
        }
    }

    /*
     * 选择区域
     */
    final void chooseRegion() {

        hideKeyboard();
        // The chosen region comes back through onActivityResult under regionRequestCode.
        startActivityForResult(new Intent(this, ChooseRegionActivity.class),
                regionRequestCode);
    }

    private void setupKeyboardListener() {

        KeyboardSensitiveViewWrapper wrapperView = (KeyboardSensitiveViewWrapper) findViewById(R.id.sfl_account_register_entire_view);
        wrapperView
                .setInputMethodSwitchListener(new KeyboardVisibilityListener(this));
    }

    /**
     * Hiding the keyboard clears the phone field's focus; the header and fill space hide while the
     * keyboard is up or whenever headerVisible is false.
     */
    void updateLayout(boolean keyboardVisible) {

        if (!keyboardVisible) {
            phoneInput.clearFocus();
        }

        if (voiceVerifyMode) {
            backButton.setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
        }

        if (!headerVisible) {
            headerView.setVisibility(View.GONE);
            fillSpaceView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
            fillSpaceView.setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
        }
    }

    void setLoginButtonEnabled(boolean enabled) {

        // The disabled state uses the 40% white colour resource, and the enabled state uses plain
        // white.
        if (enabled) {
            checkLoginButton.setEnabled(true);
            checkLoginButton.setTextColor(Color.WHITE);
        } else {
            checkLoginButton.setEnabled(false);
            checkLoginButton.setTextColor(getResources().getColor(
                    R.color.sfl_white_40_transparent));
        }
    }

    /**
     * Needs exactly four ASCII digits: "0427" passes, while "427" and "04a7" fail; a null code
     * throws.
     */
    boolean isValidCode(String code) {
        return ((code.length() == 4) && code.matches("[0-9]+"));
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Uses the phone input's window token and does nothing if the service or the view is
        // missing.
        if (imm != null && phoneInput != null) {
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null && phoneInput != null) {
            phoneInput.postDelayed(new ShowKeyboardRunnable(this, imm), 100);
        }
    }

    /**
     * Any existing dialog is dismissed first so at most one is shown; exceptions from building or
     * showing the dialog are printed and swallowed.
     */
    public void showLoading(int resId, DialogInterface.OnCancelListener listener) {

        try {
            dismissLoading();
            loadingDialog = new ProgressDialogHelper(this, getString(resId));
            loadingDialog.show(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {

        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown() {

        // Resetting first cancels any earlier timer so only one countdown runs; the new timer
        // lasts resendIntervalMillis with 1000 ms ticks, which is 60 ticks in normal builds.
        resetCountdown();
        setLoginButtonEnabled(false);

        countDownTimer = new CodeCountdownTimer(this,
                resendIntervalMillis, 1000);
        countDownTimer.start();
    }

    final void resetCountdown() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Restores the start label and enables the button only for a phone text of five or more
        // characters with the terms box checked: "12345" with the box checked enables it, "1234"
        // does not, and a null text short-circuits to disabled.
        checkLoginButton.setText(R.string.sfl_account_register_start_verifacation);
        String phone = (phoneInput != null) ? phoneInput.getText() : null;
        setLoginButtonEnabled(
                !TextUtils.isEmpty(phone) &&
                        phone.length() >= 5 && termsCheckBox.isChecked());
    }

    /*
     * 弹出语音验证码确认对话框
     */
    final void showVoiceVerifyDialog() {

        // The answer returns under voiceConfirmRequestCode; the cancel button reads re-edit and
        // the confirm button reads ok.
        Intent intent = new Intent(this, ConfirmDialogActivity.class);
        intent.putExtra("key_title",
                getString(R.string.sfl_account_register_voiceverify_title));
        intent.putExtra("key_title_color", getResources()
                .getColor(R.color.sfl_black_87_transparent));
        intent.putExtra("key_title_gravity_flag",
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
        intent.putExtra("key_message",
                getString(R.string.sfl_account_register_voiceverify_desc));
        intent.putExtra("key_message_color", getResources()
                .getColor(R.color.sfl_black_60_transparent));
        intent.putExtra("key_message_gravity_flag",
                Gravity.LEFT | Gravity.CENTER_VERTICAL);

        intent.putExtra("key_cancel_btn_text",
                getString(R.string.sfl_account_register_voiceverify_reedit));
        intent.putExtra("key_confirm_ok_btn_text",
                getString(R.string.sfl_account_register_voiceverify_ok));

        startActivityForResult(intent, voiceConfirmRequestCode);
    }

    void showVoiceChanceDialog(int chance) {

        Intent intent = new Intent(this, ConfirmDialogActivity.class);
        // The title resource is formatted with the remaining chance count; the dialog is started
        // without a result, so nothing here reacts to its buttons.
        intent.putExtra("key_title", String.format(
                getString(R.string.sfl_account_register_voice_chance), chance));
        intent.putExtra("key_title_color", getResources()
                .getColor(R.color.sfl_black_87_transparent));
        intent.putExtra("key_title_gravity_flag",
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
        intent.putExtra("key_control_flags", 4L);
        startActivity(intent);
    }

    /*
     * 弹出重新验证对话框
     */
    final void showReverifyDialog() {

        Intent intent = new Intent(this, ConfirmDialogActivity.class);
        intent.putExtra("key_message",
                getString(R.string.sfl_account_register_reverify));
        long flags = 4L;
        intent.putExtra("key_control_flags", flags);
        // The answer returns under reverifyRequestCode.
        startActivityForResult(intent, reverifyRequestCode);
    }

    protected void readLatestSmsCode() {

        Cursor cursor = null;

        try {
            // The sort clause orders by id descending with limit 1, so only the newest inbox row
            // is read.
            cursor = getContentResolver().query(Uri.parse(smsInboxUri),
                    smsProjection, null, null, "_id  DESC limit 1");

            if (cursor != null && !cursor.isClosed()) {
                cursor.moveToFirst();

                long id = cursor.getLong(cursor.getColumnIndex("_id"));

                // lastSmsId advances even when the body lacks the marker, so every new message is
                // examined only once; any exception while querying or reading is printed and
                // swallowed, and the finally block always closes the cursor.
                if (id > lastSmsId) {
                    lastSmsId = id;

                    String body = cursor.getString(cursor.getColumnIndex("body"));

                    // Only bodies containing a fixed marker word are treated as verification
                    // texts.
                    if (body.contains("Safeline")) {
                        String code = extractDigits(body);
                        submitVerifyCode(code);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /*
     * 从短信中获取验证码字符串
     */
    private String extractDigits(String body) {

        // Collects runs of digits and stops at the first run that is a valid four-digit code: "ref
        // 12 code 4821 ok" drops "12", keeps "4821" and breaks. A body with no digits yields "",
        // which submitVerifyCode ignores.
        StringBuffer sbr = new StringBuffer();

        for (int i = 0; i < body.length(); ++i) {
            char ch = body.charAt(i);

            if (ch >= '0' && ch <= '9') {
                sbr.append(ch);
            } else if (sbr.length() > 0) {
                String code = sbr.toString();

                if (isValidCode(code)) {
                    break;
                } else {
                    sbr.setLength(0);
                }
            }
        }

        return sbr.toString();
    }

    private void initAccountStore() {
        accountStore = (AccountManager) AppContextHolder.getAppContext().getService(AccountSession.class);
    }

    private void registerSmsObserver() {

        if (smsObserver == null) {
            // Registered once per instance with notifyForDescendants true, so changes anywhere
            // under the SMS provider reach the observer.
            smsObserver = new ValidateDelayTask(this, 200);
            getContentResolver().registerContentObserver(Uri.parse(smsUri), true, smsObserver);
        }
    }

    private void unregisterSmsObserver() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private void setSmsCheckEnabled(boolean enabled) {

        // The flag goes to the SyncListener service's syncAll; nothing happens when that service
        // is absent.
        SyncListener sl = AppContextHolder.getAppContext().getService(SyncListener.class);

        if (sl != null) {
            sl.syncAll(enabled);
        }
    }
}
