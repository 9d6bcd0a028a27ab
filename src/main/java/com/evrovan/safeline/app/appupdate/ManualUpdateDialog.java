/*
 * An activity that acts as a confirmation dialog for a manual update, filled with a title, two
 * button labels and a message list from intent extras. show launches it, onCreate binds the extras
 * and posts the enter animation, and a back press goes to dismiss, which posts the hide animation
 * at most once. Whenever it finishes it broadcasts an ok or a cancel action, chosen by okClicked.
 */
package com.evrovan.safeline.app.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class ManualUpdateDialog extends Activity {

  private TextView titleView;
  private TextView okButton;
  private TextView cancelButton;
  private ListView messageList;
  View contentBackground;
  View animLayer;

  /**
   * Guards dismiss so repeated back presses post only one hide animation.
   */
  boolean dismissing = false;
  /**
   * Package-visible so same-package classes can set it; it decides which broadcast finish sends.
   */
  boolean okClicked = false;

  /**
   * Writes the four extras that bindIntent reads back in onCreate.
   */
  public void show(Context ctx, String title, String ok_content, String cancel_content, String content) {
    Intent intent = new Intent(ctx, ManualUpdateDialog.class);
    intent.putExtra("title", title);
    intent.putExtra("content", content);
    intent.putExtra("ok_content", ok_content);
    intent.putExtra("cancel_content", cancel_content);
    ctx.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.sfl_manual_dailog_layout);

    initViews();
    bindIntent(getIntent());

    playEnterAnimation();
  }

  @Override
  public void finish() {
    // Each call to finish sends exactly one of these two actions, cancel unless okClicked was set.
    if (okClicked) {
      sendBroadcast(new Intent("manual_ok_click"));
    } else {
      sendBroadcast(new Intent("manual_cancel_click"));
    }
    super.finish();
  }

  @Override
  public void onBackPressed() {
    dismiss();
  }

  private void initViews() {
    contentBackground = findViewById(R.id.sfl_manual_dialog_content_bg);
    contentBackground.setOnClickListener(new CancelClickListener(this));
    animLayer = findViewById(R.id.sfl_manual_dialog_anim_layer);

    titleView = (TextView) findViewById(R.id.sfl_manual_dialog_title_inner);
    okButton = (TextView) findViewById(R.id.sfl_manual_dialog_ok);
    cancelButton = (TextView) findViewById(R.id.sfl_manual_dialog_cancle);
    messageList = (ListView) findViewById(R.id.sfl_manual_dialog_message_list);

    okButton.setOnClickListener(new ConfirmClickListener(this));
    cancelButton.setOnClickListener(new DismissClickListener(this));
  }

  private void bindIntent(Intent intent) {
    titleView.setText(intent.getStringExtra("title"));
    okButton.setText(intent.getStringExtra("ok_content"));
    cancelButton.setText(intent.getStringExtra("cancel_content"));

    String content = intent.getStringExtra("content");

    // Messages are separated by the literal "$$", so "a$$b" becomes two rows and text without it
    // becomes one row.
    String[] contentItems = content.split("\\$\\$");

    if (null != contentItems && contentItems.length > 0) {
      messageList.setAdapter(new ArrayAdapter(this,
              R.layout.sfl_manual_dailog_list_item, contentItems));
    }
  }

  private void postDelayed(Runnable r, long l) {
    // Runnables go through the background view's handler, so they run on the UI thread after the
    // delay.
    contentBackground.postDelayed(r, l);
  }

  private void playEnterAnimation() {
    int duration = 30;
    postDelayed(new ShowDialogAnimation(this), duration);
  }

  /**
   * Package-visible and final so same-package classes can call it.
   */
  final void dismiss() {
    if (!dismissing) {
      dismissing = true;
      int duration = 30;
      postDelayed(new HideDialogAnimation(this), duration);
    }
  }
}
