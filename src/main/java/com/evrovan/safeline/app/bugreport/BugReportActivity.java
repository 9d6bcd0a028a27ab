/*
 * Shows a crash report screen that gets its stack trace and process name from intent extras. On
 * creation it hands them to CrashReporter, which writes them to disk. Long-pressing the title
 * copies the report. The right button sends the pending report before closing, and the left button
 * only closes.
 */
package com.evrovan.safeline.app.bugreport;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.evrovan.safeline.R;

public class BugReportActivity extends Activity implements
		View.OnClickListener {
	private View rightButton;
	private View leftButton;
	private View titleView;
	String stackTrace;
	String processName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sfl_bug_report_view);

		// Either extra may be absent and come back null; reportCrash skips writing when the trace
		// is empty or null.
		stackTrace = getIntent().getStringExtra("stacktrace");
		processName = getIntent().getStringExtra("processname");

		TextView textView = (TextView) findViewById(R.id.sfl_report_text);
		// The scrolling movement method lets a long trace scroll inside the TextView.
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setClickable(false);
		textView.setLongClickable(false);

		titleView = findViewById(R.id.sfl_title);
		// The title, not the text, takes the long press; the listener fills the text view and
		// copies the report.
		titleView.setLongClickable(true);
		titleView.setOnLongClickListener(new LongClickCopyListener(this,
				textView));

		rightButton = findViewById(R.id.sfl_exception_right_btn);
		rightButton.setOnClickListener(this);

		leftButton = findViewById(R.id.sfl_exception_left_btn);
		leftButton.setOnClickListener(this);

		// Runs on every onCreate, queuing a background write that replaces the stored crash log
		// with this report.
		CrashReporter.getInstance().reportCrash(stackTrace, processName);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.sfl_exception_right_btn) {
			// Queues the upload of whatever crash log is on disk, then closes without waiting for
			// the result.
			CrashReporter.getInstance().sendPendingReports();
			finish();
		} else if (id == R.id.sfl_exception_left_btn) {
			finish();
		}
	}
}
