/*
 * Feedback form. The send action in the action bar leads to submitFeedback, which rejects blank
 * text with a toast; otherwise it shows a wait dialog and submits a FeedbackSendTask to
 * TaskExecutor. The task and the wait dialog are kept in fields, so a second send cancels the
 * earlier task and reuses the dialog. buildParams gives the request fields.
 */
package com.evrovan.safeline.app.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.widget.SledogEditTextInput;
import com.evrovan.safeline.app.widget.dialogs.BackKeyProgressDialog;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.account.AccountSession;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 功能描述: 意见建议
 */

public class SettingFeedbackActivity extends Activity {

	private SledogEditTextInput feedbackInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_setting_feedback_activity_layout);
		setupActionBar();
		bindViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
            return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The listener is set on the send item's action view, so taps on that view reach
		// SendFeedbackClickListener rather than onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.sfl_actionbar_feedback, menu);
		MenuItem sendFeedback = menu.findItem(R.id.sfl_action_send);
		sendFeedback.getActionView().setOnClickListener(new SendFeedbackClickListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.sfl_actionbar_background_bule)));
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getResources().getString(R.string.sfl_setting_feedback_title));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	private void bindViews() {
		feedbackInput = (SledogEditTextInput) findViewById(R.id.sfl_setting_feedback_desc);
		// Passes a length of 1000 to the input widget.
		feedbackInput.setTextLength(1000);
	}
	
	final void clearInput() {
		feedbackInput.clearText();
	}
	
	/**
	 * Null, empty and whitespace-only text all count as blank; for example, "  " trims to an empty
	 * string.
	 */
	private boolean isBlank(String input) {
		return input == null || TextUtils.isEmpty(input.trim());
	}
	/**
	 * The latest send task; replaced on each send after the previous one is cancelled.
	 */
	private AsyncTask feedbackTask;
	final void submitFeedback() {
		String feedback = feedbackInput.getText();
		if(isBlank(feedback)) {
			showShortToast(getResources().getString(R.string.sfl_setting_feedback_content_empty));
		} else {
			sendFeedback(feedback);
		}
	}

    final void showShortToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    
    final void showLongToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
	
	private BackKeyProgressDialog waitDialog = null;
	/**
	 * Creates the dialog once and reuses it; a showing instance is dismissed before the new
	 * message is set and shown again.
	 */
	private void showWaitDialog(String message) {
		if (waitDialog == null) {
            waitDialog = new BackKeyProgressDialog(this, false);
        }

        dismissWaitDialog();
        waitDialog.setMessage(message);
        waitDialog.show();
	}

	final void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
        	waitDialog.dismiss();
        }
	}
	
	private void sendFeedback(String content) {
		showWaitDialog(getString(R.string.sfl_setting_feedback_send_wait));
		if (null != feedbackTask) {
			// cancel(true) is called on the earlier task before the reference is replaced, so this
			// field holds at most one task.
			feedbackTask.cancel(true);
			feedbackTask = null;
		}
		feedbackTask = new FeedbackSendTask(this, content);
		TaskExecutor.getInstance().submit(feedbackTask);
	}

	/**
	 * Raw HashMap of request fields: content is the user's text, contact is the bound number, and
	 * type is the fixed string "0".
	 */
	final Map buildParams(String content) {
		Map params = new HashMap();
		params.put("content", content);
		params.put("contact", getContact());
		params.put("type", "0");
		return params;
	}

	private String getContact() {
		AccountSession session = AppContextHolder.getAppContext().getService(AccountSession.class);
		// Falls back to an empty contact when no AccountSession service is available.
		return session != null? session.getBindNumber(): "";
	}
}
