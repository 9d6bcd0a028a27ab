/*
 * Detail screen for the number passed in the RECORD_DETAIL_PHONE extra. onCreate adds a details
 * fragment and a records fragment sharing that number, then watches the call-log and contacts
 * providers and two app broadcasts so records and contact name refresh on change; onDestroy undoes
 * all four registrations. The contact lookup fills contactInfo, which decides the title, the
 * number line in the panel and whether the action menu offers deleting the contact. The chosen
 * action comes back from OperatorDialogActivity in onActivityResult, where its label selects a
 * clear or a delete task.
 */
package com.evrovan.safeline.app.callrecord.detail;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.widget.dialogs.OperatorDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.broadcast.ReceiverRegistry;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.region.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录详情：号码或联系人、可展开的详情面板（拨号、短信）和该号码的通话记录。
 * The action button offers to clear this number's call log and, for a contact, to delete it.
 */
public class RecordDetailActivity extends FragmentActivity {

    /**
     * Request code for the action chooser, checked in onActivityResult.
     */
    static final int REQUEST_ACTION = 100;

    /**
     * Read once from the intent; null if the extra is missing.
     */
    String phoneNumber;
    /**
     * Null when the number is no contact; then the number serves as title and the delete action is
     * left out.
     */
    ContactInfo contactInfo;
    View detailPanel;
    /**
     * Set by onDetailClick; while it is true further clicks are ignored, so it has to be reset
     * once the animation ends.
     */
    boolean animating;
    View titleLayout;
    View titleIcon;
    TextView titleText;
    /**
     * Height of the open panel when last collapsed, reused as the target on reopening; zero until
     * the first collapse.
     */
    private int panelHeight;
    private PhoneDetailsFragment detailsFragment;
    private PhoneRecordFragment recordFragment;
    private CallLogRefreshTask callLogObserver;
    private RecordDetailRefreshTask contactsObserver;
    private CallLogRefreshReceiver callLogReceiver;
    private MarkChangedReceiver markReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sfl_record_detail_layout);
        phoneNumber = getIntent().getStringExtra("RECORD_DETAIL_PHONE");
        titleLayout = findViewById(R.id.sfl_record_detail_title_layout);
        titleIcon = findViewById(R.id.sfl_record_detail_title_icon);
        titleText = (TextView) findViewById(R.id.sfl_record_detail_title_text);
        detailPanel = findViewById(R.id.sfl_record_detail_panel);
        titleLayout.setOnClickListener(new RecordDetailClickListener(this));
        findViewById(R.id.sfl_record_detail_action).setOnClickListener(new RecordDetailActionClickListener(this));

        detailsFragment = new PhoneDetailsFragment();
        // Handed over as fields before the transaction, because the fragments read the number in
        // onCreateView.
        detailsFragment.phoneNumber = phoneNumber;
        recordFragment = new PhoneRecordFragment();
        recordFragment.phoneNumber = phoneNumber;
        recordFragment.callback = new RecordDetailActionCallback(this);
        getSupportFragmentManager().beginTransaction().add(R.id.sfl_record_detail_panel, detailsFragment)
                .add(R.id.sfl_record_detail_records, recordFragment).commit();

        // Observers and receivers are kept in fields so onDestroy can unregister exactly these
        // instances.
        callLogObserver = new CallLogRefreshTask(this, 200);
        contactsObserver = new RecordDetailRefreshTask(this, 200);
        // true also reports changes under the given URI, so edits to single entries count.
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        ReceiverRegistry receivers = AppContextHolder.getAppContext().getService(ReceiverRegistry.class);
        callLogReceiver = new CallLogRefreshReceiver(this);
        markReceiver = new MarkChangedReceiver(this);
        receivers.register(callLogReceiver, new IntentFilter("notify_call_log_refresh"));
        receivers.register(markReceiver, new IntentFilter("mark_changed"));
        // Runs after the views and fragments exist, because it posts to titleLayout and
        // refreshViews touches the details fragment.
        refreshContactInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops callbacks from reaching a destroyed activity.
        getContentResolver().unregisterContentObserver(callLogObserver);
        getContentResolver().unregisterContentObserver(contactsObserver);
        ReceiverRegistry receivers = AppContextHolder.getAppContext().getService(ReceiverRegistry.class);
        receivers.unregister(callLogReceiver);
        receivers.unregister(markReceiver);
        super.onDestroy();
    }

    void refreshCallRecords() {
        // reload does nothing until the records fragment has its view.
        recordFragment.reload();
    }

    void refreshContactInfo() {
        ContactSource contacts = AppContextHolder.getAppContext().getService(ContactSource.class);
        // The lookup runs on the calling thread; the app meta-data value under key CN goes into
        // the PhoneNumber with the number.
        contactInfo = contacts.getContactInfo(
                new PhoneNumber(phoneNumber, AppContextHolder.getAppContext().getAppInfo().getMetaData("CN")));
        // Posting to titleLayout runs the view update on the main thread, whichever thread did the
        // lookup.
        titleLayout.post(new RecordDetailRefreshRunnable(this));
    }

    void refreshViews() {
        // Passes whether the panel is shown now, so the title matches the panel state.
        updateTitle(detailPanel.getVisibility() == View.VISIBLE, getTitleText());
        detailsFragment.showNumber(contactInfo != null ? contactInfo.name : null);
    }

    String getTitleText() {
        return contactInfo != null ? contactInfo.name : phoneNumber;
    }

    void updateTitle(boolean visible, String text) {
        // A null text is replaced by getTitleText when this is called, not when the runnable runs.
        titleLayout.post(new UpdateTitleRunnable(this, visible, text == null ? getTitleText() : text));
    }

    void showMessage(String message) {
        ToastHelper.getInstance().showMessage(message);
    }

    void setPanelHeight(int height) {
        // Sets a fixed height in pixels; the fresh setLayoutParams call is what makes the panel
        // lay out again.
        ViewGroup.LayoutParams params = detailPanel.getLayoutParams();
        params.height = height;
        detailPanel.setLayoutParams(params);
    }

    void onRecordsLoaded() {
        titleLayout.post(new RecordDetailReloadRunnable(this));
    }

    /**
     * Collapses the detail panel, or opens it again to the height it had.
     */
    void onDetailClick() {
        // A click during an animation is dropped, not queued.
        if (animating) {
            return;
        }
        animating = true;
        boolean open = detailPanel.getVisibility() == View.VISIBLE;
        if (open) {
            // Measured only while open: a 180 px panel animates 180 to 0, and on the next click 0
            // to 180.
            panelHeight = detailPanel.getHeight();
        }
        int start = open ? panelHeight : 0;
        int end = open ? 0 : panelHeight;
        HeightChangeAnimation animation = new HeightChangeAnimation(this, start, end);
        animation.setDuration(250);
        animation.setAnimationListener(new HeightChangeAnimationListener(this, start, end));
        detailPanel.startAnimation(animation);
    }

    void onActionClick() {
        Intent intent = new Intent(this, OperatorDialogActivity.class);
        // The chooser shows these labels and returns the chosen label, not an index.
        intent.putExtra("key_operator_list_name_array", getActions());
        intent.putExtra("key_operator_list_title", phoneNumber);
        startActivityForResult(intent, REQUEST_ACTION);
    }

    /**
     * Clear is always first; delete contact is added only when contactInfo is not null, so the
     * list holds one or two entries.
     */
    private String[] getActions() {
        List<String> actions = new ArrayList<String>();
        actions.add(getString(R.string.sfl_callrecord_detail_clear));
        if (contactInfo != null) {
            actions.add(getString(R.string.sfl_callrecord_detail_delete_contact));
        }
        return actions.toArray(new String[actions.size()]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACTION && resultCode == RESULT_OK && data != null) {
            String action = data.getStringExtra("key_operator_result_name");
            // The returned label is compared with the current string resources, so these must be
            // the same strings getActions used.
            if (getString(R.string.sfl_callrecord_detail_clear).equals(action)) {
                TaskExecutor.getInstance().submit(new ClearCallLogTask(this));
            } else if (getString(R.string.sfl_callrecord_detail_delete_contact).equals(action)) {
                TaskExecutor.getInstance().submit(new DeleteContactsTask(this));
            }
        }
    }
}
