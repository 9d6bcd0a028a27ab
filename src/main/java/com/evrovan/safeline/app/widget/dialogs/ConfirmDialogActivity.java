/*
 * Shows a confirm dialog as a transparent activity configured entirely by intent extras: texts,
 * colours, gravity, sizes, an auto-dismiss delay and control flags. onCreate binds the texts,
 * wires the background, cancel and ok views to onClick, then posts the slide-in. A click sets
 * RESULT_OK with a boolean key_confirm_result on a copy of the launch intent, then starts the
 * slide-out.
 */
package com.evrovan.safeline.app.widget.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.ViewUtils;

import java.io.Serializable;

public class ConfirmDialogActivity extends Activity implements View.OnClickListener {

    /**
     * The sliding panel; the show and hide runnables read its height to size the slide.
     */
    View animLayer;
    View animBg;
    /**
     * Replaced by each show or hide runnable, so it always refers to the latest background fade.
     */
    AlphaAnimation bgAnimation;

    /**
     * -1 means keep the layout's colour, since bindText skips -1.
     */
    private int messageColor;

    /**
     * Package-private so the auto-dismiss task can call it; the posted runnable reads the layer
     * height only when it runs.
     */
    final void hideWithAnimation(){
        animLayer.postDelayed(new ConfirmHideAnimation(this), 30);
    }

    /**
     * Called from onCreate before the first layout pass. Posting with a 30 ms delay lets the layer
     * be measured, so the slide starts from its real height rather than 0.
     */
    private void showWithAnimation() {
        animLayer.postDelayed(new ConfirmShowAnimation(this), 30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the activity underneath stays visible around the dialog.
        getWindow().setBackgroundDrawableResource(R.color.sfl_transparent);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.sfl_confirm_dialog_layout);
        findViewById(R.id.sfl_confirm_dilog_simple_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.sfl_confirm_dialog_content_layyer).setVisibility(View.VISIBLE);
        // The spliter shows only when key_title_message_spliter is true.
        findViewById(R.id.sfl_title_message_spliter).setVisibility(getIntent().getBooleanExtra("key_title_message_spliter", false)?View.VISIBLE:View.GONE);

        animLayer = findViewById(R.id.sfl_confirm_dialog_anim_layer);
        animBg = findViewById(R.id.sfl_confirm_dialog_anim_bg);
        animBg.setOnClickListener(this);

        String title = intent.getStringExtra("key_title");
        String subTitle = intent.getStringExtra("key_sub_title");
        String message = intent.getStringExtra("key_message");
        // Opaque white is 0xFFFFFFFF, which as an int equals -1, so passing it leaves the layout
        // colour.
        messageColor = intent.getIntExtra("key_message_color", -1);
        bindText(title, R.id.sfl_confirm_dilog_title, intent.getIntExtra("key_title_color", -1), intent.getIntExtra("key_title_gravity_flag", Gravity.CENTER),intent.getIntExtra("key_title_text_size",-1));
        // The subtitle reuses the title gravity extra and always keeps its layout colour and size.
        bindText(subTitle, R.id.sfl_confirm_dilog_subtitle, -1, intent.getIntExtra("key_title_gravity_flag", Gravity.CENTER),-1);
        bindText(message, R.id.sfl_confirm_dilog_msg, messageColor, intent.getIntExtra("key_message_gravity_flag", Gravity.CENTER),intent.getIntExtra("key_message_text_size",-1));

        String okBtnText = intent.getStringExtra("key_confirm_ok_btn_text");
        // A missing or empty label falls back to "ok".
        bindText(TextUtils.isEmpty(okBtnText)?"ok":okBtnText, R.id.sfl_confirm_dilog_ok, intent.getIntExtra("key_confirm_ok_btn_color", -1), Gravity.CENTER, -1);


        String cancelBtnText = intent.getStringExtra("key_cancel_btn_text");
        TextView cancelButton = (TextView) findViewById(R.id.sfl_confirm_dilog_cancle);
        if(!TextUtils.isEmpty(cancelBtnText))
            cancelButton.setText(cancelBtnText);

        // The filler is shown only when both title and message are non-empty; otherwise it keeps
        // its layout visibility.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)){
            findViewById(R.id.sfl_title_message_spliter_fill).setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(this);
        findViewById(R.id.sfl_confirm_dilog_ok).setOnClickListener(this);
        showWithAnimation();

        // A missing, zero or negative value disables auto-dismiss. A positive one schedules the
        // hide task on the background view.
        int key_control_auto_dissmiss_time = intent.getIntExtra("key_control_auto_dissmiss_time", 0);
        if(key_control_auto_dissmiss_time > 0){
            ViewUtils.postDelayed(animBg, key_control_auto_dissmiss_time, new ConfirmAutoDismissTask(this));
        }

        long key_control_flags = intent.getLongExtra("key_control_flags", 0L);
        // flag bit 4 hides the cancel button
        if((key_control_flags & 4L) != 0){
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; it runs the same slide-out as a cancel, with no result
        // set.
        hideWithAnimation();
    }

    /**
     * Hides the view for null or empty text. Otherwise it sets the text and gravity, and applies
     * colour and size only when they differ from -1. setTextSize(float) uses scaled pixels, so 18
     * gives 18 sp.
     */
    private void bindText(String text, int resId, int textColor, int textGravity, int textSize) {
        TextView tv = ((TextView) findViewById(resId));
        if (TextUtils.isEmpty(text))
            tv.setVisibility(View.GONE);
        else {
            tv.setText(text);
            if(-1 != textColor)
                tv.setTextColor(textColor);
            tv.setGravity(textGravity);
            if(-1 != textSize){
                tv.setTextSize(textSize);
            }
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Cloning returns every original extra to the caller along with the result.
        Intent intent = (Intent) getIntent().clone();
        int id = v.getId();
        // Tapping the dim background counts as cancel, the same as the cancel button: the result
        // is false.
        if (id == R.id.sfl_confirm_dialog_anim_bg || id == R.id.sfl_confirm_dilog_cancle) {
            setResult(RESULT_OK, intent.putExtra("key_confirm_result", false));
            hideWithAnimation();
        } else if (id == R.id.sfl_confirm_dilog_ok) {
            String input = "";
            // Both outcomes use RESULT_OK, so callers must read key_confirm_result to tell ok
            // (true) from cancel (false).
            setResult(RESULT_OK, intent.putExtra("key_confirm_result", TextUtils.isEmpty(input) ? (Serializable) true : input));
            hideWithAnimation();
        }
    }
}
