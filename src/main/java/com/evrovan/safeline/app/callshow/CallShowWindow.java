/*
 * Shows a floating caller-identification window for one call at a time. startRecognition stores
 * the call's state and asks NumberRepository to locate the number; NumberRecognitionListener then
 * calls show for the first result and refresh for later ones. Two timestamp tokens, requestToken
 * and dismissToken, let late recognition results and auto-dismiss tasks see that a newer call or a
 * dismiss has happened, and then do nothing. The vertical position is dragged through
 * WindowTouchListener, bounded by updateWindowY and restored by createLayoutParams.
 */
package com.evrovan.safeline.app.callshow;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.evrovan.safeline.base.app.AppContext;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.app.util.DisplayUtils;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.app.util.SystemPropertyReader;
import com.evrovan.safeline.app.callshow.model.CallShowInfo;
import com.evrovan.safeline.app.callshow.builder.CallShowBuilder;
import com.evrovan.safeline.app.callshow.view.CallShowView;
import com.evrovan.safeline.framework.monitor.NetworkMonitor;
import com.evrovan.safeline.framework.telephony.number.EntryNumber;
import com.evrovan.safeline.framework.telephony.number.NumberLabel;
import com.evrovan.safeline.framework.telephony.number.NumberSource;
import com.evrovan.safeline.framework.telephony.number.PeopleNumber;
import com.evrovan.safeline.framework.telephony.number.PhotoNumber;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberBase;
import com.evrovan.safeline.framework.telephony.query.CallFlags;
import com.evrovan.safeline.framework.telephony.query.NumberRepository;

import java.util.List;

/**
 * Manages the caller identification window shown during incoming and outgoing calls.
 * @see CallShowView
 */
public class CallShowWindow {
    private static final String[] unsupportedModels = {
            "SCH-N719"
    };
    private AppContext services;
    private Context context;
    /**
     * AutoDismissTask closes the window only while this still equals its own token; 0 means none
     * is pending.
     */
    volatile long dismissToken;
    /**
     * Token of the current locateNumber request; results carrying any other token are dropped.
     */
    volatile long requestToken;
    /**
     * Set by startRecognition before any result arrives, so the call counts as active before the
     * view exists.
     */
    boolean isShowing;
    WindowManager windowManager;
    CallShowView view;
    LayoutParams layoutParams;
    boolean secondaryShown;

    private int recognitionMode;
    private volatile long displayFlags; // current display flags
    private boolean isIncoming;
    private String phoneNumber;
    private NumberRepository callerInfoService;
    private DisplayMetrics screenMetrics;
    private TaskScheduler scheduler;
    private boolean dismissedByUser;
    boolean cloudRecognized = false; // for single call
    boolean statsRecorded = false; // for single call

    // drag
    float touchStartY;
    int startWindowY;
    Runnable onDismiss;

    // current reporting number
    NumberSource currentNumber;

    public CallShowWindow() {
        AppContext controller = AppContextHolder.getAppContext();
        this.services = controller;
        this.context = controller.getContext();
        this.callerInfoService = (NumberRepository) controller.getSystemService(NumberRepository.class);
        this.scheduler = (TaskScheduler) controller.getSystemService(TaskScheduler.class);

        init();
    }

    private void init() {
    }

    // handsets that need a fixed default position, checked by model name
    private boolean isExcludedModel() {
        String model = Build.MODEL;
        if ("SM-G9006V".equalsIgnoreCase(model)
                || "SM-G9009D".equalsIgnoreCase(model)
                || "SM-G9008V".equalsIgnoreCase(model)
                || "SM-G9098".equalsIgnoreCase(model)
                ) {
            return true;
        }
        return false;
    }

    /**
     * Determines the default Y coordinate of the window.
     *
     * @return int y value, 0 if no offset is needed
     */
    private int getDefaultY() {
        // Priority: the system property equal to v6 gives 75 dp, else a listed model 135 dp, else
        // API level 21 115 dp, otherwise 0, which is returned unconverted.
        int y = 0;
        String val = SystemPropertyReader.getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(val) && val.equalsIgnoreCase("v6")) {
            y = 75; // for miui
        } else if (isExcludedModel()) {
            y = 135;
        } else {
            try {
                if (Build.VERSION.SDK_INT == 21)
                    y = 115;
            } catch (Exception ex) {
                // ignore
            }
        }

        if (y != 0)
            y = DisplayUtils.dipToPx(context, y);// convert dp to px

        return y;
    }

    /**
     * Adds the drag offset to startWindowY and clamps the result to 0..heightPixels - 25 - view
     * height. Example: height 1920 and view 300 give a bound of 1595, so start 1500 plus 200
     * becomes 1595, and start 100 minus 150 becomes 0.
     */
    void updateWindowY(int y) {
        y += startWindowY;
        int bellowBoundary = screenMetrics.heightPixels - 25 - view.getHeight();
        // check bounds
        if (y < 0)
            y = 0;
        else if (y > bellowBoundary)
            y = bellowBoundary;

        layoutParams.y = y;
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * Dismisses the window if it is showing.
     */
    public void dismiss() {
        // Without an active call this returns at once, so repeated calls are harmless.
        if (!isShowing)
            return;

        try {
            isShowing = false;
            secondaryShown = false;
            // Zeroing both tokens makes a queued AutoDismissTask or a late recognition result for
            // this call no longer match.
            dismissToken = 0;
            requestToken = 0;
            if (view != null) {
                dismissedByUser = view.isReady();
                view.stopSpin();
                windowManager.removeView(view);
                view = null;
            }

            reset();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set the auto dismiss timeout for outgoing recognition window
     *
     * @param delay timeout in milliseconds
     */
    public void scheduleAutoDismiss(long delay) {
        try {
            // Each call takes a fresh token, so only the latest scheduled task can close the
            // window; resetting the token to 0 disarms it.
            dismissToken = System.currentTimeMillis();
            scheduler.post(new AutoDismissTask(this, dismissToken), delay);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs the name of every flag in the selected flag list that is set in target.
     *
     * @param target flags to test
     * @param extra  selects which flag list is used
     */
    void logMatchingFlags(int target, boolean extra) {
        // Uses CallFlags.flagNames when extra is true, else extraFlagNames. Example: target 0b0101
        // with masks 1 and 2 records only the name for mask 1; null pairs are skipped.
        List<Pair<Integer, String>> flags = extra ? CallFlags.flagNames : CallFlags.extraFlagNames;

        for (Pair<Integer, String> pair : flags) {
            if (pair != null && (target & pair.first) != 0) {
                LogProxy.getInstance().record(pair.second);
            }
        }
    }

    /**
     * Test if current number should be displayed.
     *
     * @param source
     */
    protected boolean shouldShow(NumberSource source) {
        return true;
    }

    /**
     * Test if current keyguard status of current screen (locked/unlocked).
     */
    private boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
        return isLocked;
    }

    /**
     * Construct view layout params.
     *
     * @return
     */
    private LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.type = LayoutParams.TYPE_SYSTEM_ERROR;
        if (Build.VERSION.SDK_INT >= 19)
            params.type = LayoutParams.TYPE_TOAST;

        // on HTC lock screens the window is shown as a system overlay
        String model = Build.MODEL;
        // While the keyguard is locked, models whose name contains the checked substring use
        // TYPE_SYSTEM_OVERLAY instead of the type chosen by API level.
        if (!TextUtils.isEmpty(model) && model.toLowerCase().contains("htc")) {
            if (isKeyguardLocked()) {
                params.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
        }

        // Touches outside the window pass through to the windows behind it, and the window never
        // takes input focus.
        params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        // -100 means no saved position, so getDefaultY is used; otherwise the y stored by
        // WindowTouchListener after the last drag is used.
        int defaultY = -100;
        int savedY = SettingManager.getInstance().getInt("key_last_pos_y_of_call_show", defaultY);
        params.y = savedY == defaultY ? getDefaultY() : savedY;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;

        return params;
    }

    private void reset() {
    }

    public void show(NumberSource source, int contentFlags) {
        // Cleared so that recordRecognitionStats counts once for this new view; refresh leaves
        // them set.
        cloudRecognized = false;
        statsRecorded = false;

        if (source != null) {
            // A repeated show replaces the previous view; a failed removal is only printed, and
            // the new view is still added.
            if (windowManager != null && view != null) {
                try {
                    // remove the original view when number changes
                    windowManager.removeView(view);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            dismissedByUser = false;
            CallShowInfo info = CallShowBuilder.build(source, phoneNumber);

            if (isIncoming && recognitionMode > 0) {
                if (isSecondaryMode()) {
                    if (recognitionMode == 1) {
                    }
                } else if (recognitionMode == 1) {
                }
            }

            view = new CallShowView(context, info, isIncoming ? false : true);

            view.setOnTouchListener(new WindowTouchListener(this, view));
            view.setCloseListener(new WindowCloseListener(this));
            view.startSpin();

            // Load avatar
            loadAvatar(info, source);
            // Screen metrics are read on each show because updateWindowY uses heightPixels for its
            // lower bound.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(screenMetrics);

            layoutParams = createLayoutParams();
            windowManager.addView(view, layoutParams);
            windowManager.updateViewLayout(view, layoutParams);
            recordRecognitionStats(source);
        }
    }

    private void recordRecognitionStats(NumberSource source) {
        String dirTag = isIncoming ? "c" : "g";
        NetworkMonitor monitor = LogProxy.getInstance();
        // The suffix is c for incoming and g for outgoing. General events are recorded at most
        // once per show and never for a PhotoNumber.
        if (!statsRecorded && !(source instanceof PhotoNumber)) { // exclude photos
            monitor.record("recog_strancall" + dirTag);
            monitor.record("recognum_call" + dirTag, phoneNumber, false);
            statsRecorded = true;
        }

        // A RemoteNumberBase counts only when its type is not -1; a PeopleNumber always sets the
        // flag but records recog_mymark only when flagged. Example: an incoming remote number of
        // type 3 records recog_strancallc, recognum_callc, recog_cloudrecogc and
        // recognum_cloudrecogc.
        if (source != null && !cloudRecognized) {
            if (source instanceof RemoteNumberBase) {
                if (((RemoteNumberBase) source).type != -1) {
                    monitor.record("recog_cloudrecog" + dirTag);
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        monitor.record("recognum_cloudrecog" + dirTag, phoneNumber, false);
                    }
                    cloudRecognized = true;
                }
            } else if (source instanceof PeopleNumber) {
                cloudRecognized = true;
                if (((PeopleNumber) source).getFlagged()) {
                    monitor.record("recog_mymark" + dirTag);
                }
            }
        }
    }

    public void loadAvatar(CallShowInfo info, NumberSource source) {
        // A lookup starts only when the info has no avatar and the source is a NumberLabel; the
        // bitmap arrives later through AvatarLoadCallback.
        if (info != null && info.getAvatar() == null && source instanceof NumberLabel) {
            NumberRepository service = (NumberRepository) AppContextHolder.getAppContext().getSystemService(NumberRepository.class);

            service.saveNumber(source, 0L, new AvatarLoadCallback(this, source));

        }
    }

    /**
     * Test if current recognition is an secondary display
     *
     * @return
     */
    private boolean isSecondaryMode() {
        return false;
    }

    /**
     * Update window according to incoming source number
     */
    public void refresh(NumberSource source, int contentFlags) {
        if (source == null)
            return;

        if (source instanceof EntryNumber) {
        }
        // The existing view is rebound in place, keeping its position and listeners; show must
        // already have created it.
        CallShowInfo info = CallShowBuilder.build(source, phoneNumber);

        recordRecognitionStats(source);
        view.bindInfo(info);
        loadAvatar(info, source);
    }

    /**
     * Start a recognition request
     */
    public void startRecognition(String phoneNumber, boolean incoming, int recognitionMode, long displayFlags, Runnable dismissRunnable) {
        // An empty or null number leaves all earlier state untouched.
        if (TextUtils.isEmpty(phoneNumber))
            return;

        LogProxy.getInstance().record(incoming ? "SS_in_idbox" : "SS_out_idbox");

        this.onDismiss = dismissRunnable;
        this.recognitionMode = recognitionMode;
        this.displayFlags = displayFlags;
        this.isIncoming = incoming;
        this.phoneNumber = phoneNumber;
        // Clearing secondaryShown sends this request's first result to show; zeroing dismissToken
        // disarms an auto-dismiss left from the last call.
        isShowing = true;
        secondaryShown = false;
        dismissToken = 0;

        // query flags
        long extraFlags = isIncoming ? (89L | 2L) : 89L;
        // A new token makes listeners from earlier requests stale; this listener gets the same
        // value to compare with.
        requestToken = System.currentTimeMillis();
        callerInfoService.locateNumber(phoneNumber, extraFlags, new NumberRecognitionListener(this, incoming, requestToken), 0.0, 0.0);
    }
}
