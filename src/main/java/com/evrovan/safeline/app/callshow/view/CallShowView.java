/*
 * Builds a call display from an inflated layout: bindInfo pushes a CallShowInfo's number, three
 * text lines and avatar into child views, and startSpin and stopSpin run or clear two
 * counter-rotating animations on the map frame and map image. Text changes go through fadeText,
 * which sets a line's first text directly and cross-fades later changes with TextFadeListener, so
 * the shown text changes only when the fade-out ends. After setSubText, one of the two spacer
 * views is GONE and the other INVISIBLE. initViews looks up every child view once and must run
 * before any setter, as the constructor ensures.
 */
package com.evrovan.safeline.app.callshow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.callshow.model.CallShowInfo;
import com.evrovan.safeline.app.util.BitmapUtils;
import com.evrovan.safeline.app.util.SettingManager;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class CallShowView extends FrameLayout {

    private PhoneNumber numberInfo;
    private Context context;
    private LayoutInflater layoutInflater;
    private View mapFrame;
    private View mapView;
    private TextView idText;
    private TextView regionText;
    private TextView appendText;
    private View avatarView;
    private View avatarFrame;
    private View spaceHolder1;
    private View spaceHolder2;
    private View closeButton;
    private ViewGroup bottomPart;
    private View bottomPartView;
    private OnTouchListener touchListener;
    boolean stopped;
    private boolean firstShow;
    private boolean ready;
    private boolean compact;

    public boolean isReady() {
        return ready;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
        super.setOnTouchListener(l);
    }

    private static final int[] waveValues = new int[] { 29, 34, 38, 43, 48, 52, 57,
            61, 66, 71, 75, 80, 84, 89, 94, 98, 103, 107, 112, 117, 121, 126,
            130, 135, 140, 144, 149, 153, 158, 163, 167, 172, 176, 181, 186,
            190, 195, 199, 204, 209, 213, 218, 222, 227, 232, 236, 241, 245,
            250, 255, 255, 250, 245, 241, 236, 232, 227, 222, 218, 213, 209,
            204, 199, 195, 190, 186, 181, 176, 172, 167, 163, 158, 153, 149,
            144, 140, 135, 130, 126, 121, 117, 112, 107, 103, 98, 94, 89, 84,
            80, 75, 71, 66, 61, 57, 52, 48, 43, 38, 34, 29, 29, 29, 29, 29, 29,
            29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29,
            29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29,
            29, 29, 29, 29, 29, 29 };

    /**
     * A null info is ignored and leaves every view as it was; otherwise number, top, center, sub
     * text and avatar are applied in that order, and a null avatar keeps the current one because
     * setAvatar skips null.
     */
    public void bindInfo(CallShowInfo info) {
        if (info != null) {
            numberInfo = info.getNumber();
            setTopText(info.getTopText());
            setCenterText(info.getCenterText());
            setSubText(info.getSubText());
            setAvatar(info.getAvatar());
        }
    }

    /**
     * initViews must run before bindInfo, because every setter that bindInfo calls dereferences
     * the view fields that initViews fills.
     */
    public CallShowView(Context context, CallShowInfo info, boolean compact) {
        super(context);
        this.compact = compact;
        initViews(context);
        bindInfo(info);
    }

    private void initViews(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.sfl_call_show_layout, this);
        mapFrame = findViewById(R.id.sfl_call_show_map_frame);
        mapView = findViewById(R.id.sfl_call_show_map);
        idText = (TextView) findViewById(R.id.sfl_call_show_id);
        regionText = (TextView) findViewById(R.id.sfl_call_show_region);
        appendText = (TextView) findViewById(R.id.sfl_call_show_append_info);
        avatarView = findViewById(R.id.sfl_call_show_avatar);
        avatarFrame = findViewById(R.id.sfl_call_show_frame);
        spaceHolder1 = findViewById(R.id.sfl_call_show_space_holder1);
        spaceHolder2 = findViewById(R.id.sfl_call_show_space_holder2);
        closeButton = findViewById(R.id.sfl_call_show_close_btn);
        bottomPart = (ViewGroup) findViewById(R.id.sfl_call_show_bottom_part);
        bottomPartView = findViewById(R.id.sfl_call_show_bottom_part);
        // The flag is read with default true and written back as false when it was true, so
        // firstShow is true only for the construction that first finds the flag still true.
        firstShow = SettingManager.getInstance().getBoolean("key_call_show_is_first_show", true);
        if (firstShow) {
            SettingManager.getInstance().putBoolean("key_call_show_is_first_show", false);
        }
        numberInfo = null;
    }

    private void onSpinStart() {
    }

    public void startSpin() {
        // Pivot type 1 with 0.5f on both axes rotates around the view's centre; 7200 degrees over
        // 900000 ms (15 minutes) is 20 turns, one every 45 s, and because 7200 is a multiple of
        // 360 the restart at 0 on each repeat shows no jump.
        Animation anim1 = new RotateAnimation(0, 360 * 2 * 10, 1, 0.5f, 1, 0.5f);
        anim1.setDuration(15 * 60 * 1000);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(Animation.INFINITE);
        // -10800 degrees over the same 15 minutes is 30 turns the other way, one every 30 s, so
        // the map turns against its frame at a different speed.
        Animation anim2 = new RotateAnimation(0, -360 * 3 * 2 * 5, 1, 0.5f, 1,
                0.5f);
        anim2.setDuration(15 * 60 * 1000);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setRepeatCount(Animation.INFINITE);
        // Clearing first makes a repeated startSpin restart both rotations from angle 0.
        mapFrame.clearAnimation();
        mapView.clearAnimation();
        mapFrame.startAnimation(anim1);
        mapView.startAnimation(anim2);
        onSpinStart();
    }

    public void stopSpin() {
        stopped = true;
        mapFrame.clearAnimation();
        mapView.clearAnimation();
    }

    public void setCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws ClassCastException; its bitmap is
     * cropped by BitmapUtils with inset 2 and the frame is shown. A null drawable changes nothing.
     */
    public void setAvatar(Drawable drawable) {
        if (drawable != null && avatarView != null) {
            int inset = 2;
            avatarView.setBackgroundDrawable(new BitmapDrawable(BitmapUtils
                    .cropRoundRectWithInset(((BitmapDrawable) drawable)
                            .getBitmap(), inset)));
            avatarFrame.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    public void setDefaultAvatar(int resId) {
        // Ids of 0 or below are ignored; the default image is shown with the frame INVISIBLE,
        // which keeps its layout space, whereas setAvatar makes the frame visible.
        if (resId > 0) {
            avatarView.setBackground(context.getResources().getDrawable(resId));
            avatarFrame.setVisibility(View.INVISIBLE);
        }
    }

    public void setTopText(String text) {
        fadeText(idText, text);
    }

    public void setCenterText(String text) {
        fadeText(regionText, text);
    }

    public void setSubText(String text) {
        // Null or empty text hides the bottom part, keeps spaceHolder2's space and removes
        // spaceHolder1; non-empty text does the reverse, so the two branches swap which spacer
        // fills the layout.
        if (TextUtils.isEmpty(text)) {
            bottomPart.setVisibility(View.GONE);
            spaceHolder2.setVisibility(View.INVISIBLE);
            spaceHolder1.setVisibility(View.GONE);
        } else {
            spaceHolder1.setVisibility(View.INVISIBLE);
            spaceHolder2.setVisibility(View.GONE);
            bottomPart.setVisibility(View.VISIBLE);
            fadeText(appendText, text);
        }
        postInvalidate();
    }

    public void release() {
    }

    /**
     * A null view is ignored. Empty text sets the view GONE but leaves its old text in place, and
     * text equal to the current text changes nothing, visibility included.
     */
    private void fadeText(final TextView view, final String text) {
        if (view != null) {
            String current = view.getText().toString();
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else if (!text.equals(current)) {
                view.setVisibility(View.VISIBLE);
                // A view with no text yet gets the new text at once with no fade; this is the path
                // the first value bound to each line takes.
                if ("".equalsIgnoreCase(current)) {
                    view.setText(text);
                } else {
                    // Example: current 'A', new 'B': 'A' fades out over 250 ms, then
                    // TextFadeListener sets 'B' and fades it in over 200 ms, 450 ms in all, and
                    // getText still returns 'A' until the fade-out ends.
                    AlphaAnimation alpha1 = new AlphaAnimation(1f, 0f);
                    alpha1.setDuration(250);
                    alpha1.setAnimationListener(new TextFadeListener(
                            CallShowView.this, view, text));
                    view.clearAnimation();
                    view.startAnimation(alpha1);
                }
            }
        }
    }

}
