/*
 * Handles a long press on the crash screen's title. It builds a "processName:stackTrace" string
 * from the activity's fields, shows it in the report TextView and copies it to the clipboard. It
 * returns true to consume the press.
 */
package com.evrovan.safeline.app.bugreport;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

class LongClickCopyListener implements View.OnLongClickListener {
	final BugReportActivity activity;
	final TextView textView;

	LongClickCopyListener(BugReportActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public boolean onLongClick(View view) {
		// With a null extra the text shows "null", for example "null:java.lang...".
		String text = String.format("%s:%s", activity.processName,
				activity.stackTrace);
		textView.setText(text);
		// Uses the older android.text.ClipboardManager, which holds plain text through setText.
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService("clipboard");
		clipboard.setText(text);
		return true;
	}
}
