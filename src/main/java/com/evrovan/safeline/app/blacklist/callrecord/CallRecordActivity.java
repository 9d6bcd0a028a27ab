/*
 * Lets the user pick call-log entries and add their numbers to the blacklist or, when the
 * launching intent names another table, to the whitelist. onCreate queries the call log once,
 * wraps it in a FilteredCursor and shows it through SelectableCallRecordAdapter. Row taps toggle
 * selection and enable the confirm bar while anything is selected. Confirming opens a dialog
 * activity, and a positive result runs addAllSelected under a progress dialog; cancelling that
 * dialog sets the cancelled flag, which is checked between entries. After adding, the activity
 * returns RESULT_OK and finishes.
 */
package com.evrovan.safeline.app.blacklist.callrecord;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.blacklist.BlacklistActivity;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.callrecord.CallLogColumns;
import com.evrovan.safeline.app.callrecord.NumberColumnMapper;
import com.evrovan.safeline.app.widget.LoadingEmptyTipView;
import com.evrovan.safeline.app.widget.OkBarView;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.ProgressDialogHelper;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;
import com.evrovan.safeline.framework.filter.FilteredCursor;

import java.util.Map;
import java.util.Set;

public class CallRecordActivity extends Activity implements
        AdapterView.OnItemClickListener {

    private ListView listView;
    private SelectableCallRecordAdapter adapter;
    private ContentResolver contentResolver;
    private OkBarView confirmButton;
    /**
     * Kept so onDestroy can close it; the adapter reads its rows through this wrapper.
     */
    private FilteredCursor filteredCursor;

    // 是否是黑名单列表
    private boolean isBlacklist = true;

    // 是否取消了当前操作的标志位
    boolean cancelled = false;

    // 取消对话框的监听作用就是这里，这样我们就知道什么时候是需要取消操作的，就不会继续往下走了
    private DialogInterface.OnCancelListener cancelListener = new CancelDialogListener(this);

    private LoadingEmptyTipView emptyTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sfl_add_black_call_record_layout);

        // The empty view is set up before the list because initListView hides it when the call log
        // has rows.
        initEmptyView();
        //解析intent
        parseIntent();
        //初始化views
        initButtons();
        //初始化listview
        initListView();
    }

    private void initEmptyView() {
        emptyTipView = (LoadingEmptyTipView) findViewById(R.id.sfl_empty_view);
        // Starts in the empty state; only initListView hides it, and only when the query returns
        // at least one row.
        emptyTipView.showEmpty();
        emptyTipView.setImg(R.drawable.sfl_empty_record);
        emptyTipView.setDetail(getResources().getString(R.string.sfl_no_record));
    }

    /**
     * A missing or empty key leaves isBlacklist at its default of true; any value other than
     * BlacklistActivity.CLASS_NAME selects the whitelist.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        String key = intent.getStringExtra(BlacklistActivity.TABLE_KEY);
        if (!TextUtils.isEmpty(key)) {
            if (key.equals(BlacklistActivity.CLASS_NAME)) {
                isBlacklist = true;
            } else {
                isBlacklist = false;
            }
        }
    }

    private void initListView() {
        listView = ((ListView) findViewById(R.id.sfl_call_record_listview));
        listView.setOnItemClickListener(this);

        contentResolver = getContentResolver();
        // Queries the whole call log with the shared projection and no selection, in the
        // provider's default order of newest first.
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI,
                CallLogColumns.PROJECTION, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
        if (cursor != null && cursor.getCount() > 0) {
            emptyTipView.setVisibility(View.GONE);
        }

        // Rows reach the adapter through a FilteredCursor built with a NumberColumnMapper; this
        // wrapper is the cursor that onDestroy closes.
        filteredCursor = new FilteredCursor(cursor, new NumberColumnMapper());
        adapter = new SelectableCallRecordAdapter(this, filteredCursor, true);
        this.listView.setAdapter(adapter);
    }

    /**
     * The confirm bar starts disabled, and onItemClick enables it once at least one row is
     * selected.
     */
    private void initButtons() {
        findViewById(R.id.sfl_navigation_back_icon).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.sfl_tv_select).setOnClickListener(new SelectClickListener(this));
        confirmButton = (OkBarView) findViewById(R.id.sfl_btn_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        confirmButton.setEnabled(false);
    }

    /**
     * Does nothing when no row is selected. Otherwise it launches ConfirmDialogActivity with a
     * title matching the target list, a title colour and button texts as extras.
     */
    public void showConfirmDialog() {
        int count = adapter.getSelectedCount();
        if (count != 0) {
            Intent intent = new Intent(this,
                    ConfirmDialogActivity.class);
            // 添加标题
            if (isBlacklist) {
                intent.putExtra("key_title", getResources()
                        .getString(R.string.sfl_add_contacts_to_black_list));
            } else {
                intent.putExtra("key_title", getResources()
                        .getString(R.string.sfl_add_contacts_to_white_list));
            }
            //titleView的字体颜色
            intent.putExtra("key_title_color", getResources()
                    .getColor(R.color.sfl_black_87_transparent));
            // 设置取消选择的按钮
            intent.putExtra("key_cancel_btn_text",
                    getResources().getString(R.string.sfl_cancel));

            // 设置确定要导入的按钮
            intent.putExtra("key_confirm_ok_btn_text", getResources()
                    .getString(R.string.sfl_ok));
            // onActivityResult matches this request code when the dialog replies.
            startActivityForResult(intent, 1237);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adding starts only on a RESULT_OK reply to 1237 that also carries key_confirm_result
        // true; any other reply leaves the selection in place.
        if (requestCode == 1237
                && resultCode == RESULT_OK) {
            boolean result = data.getBooleanExtra(
                    "key_confirm_result", false);
            if (result) {
                startAdding();
            }
        }
    }

    /**
     * cancelled is reset first, so a cancel from an earlier run does not stop this one.
     * addAllSelected is then handed to the progress dialog helper together with the cancel
     * listener.
     */
    private void startAdding() {
        cancelled = false;

        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper(
                this, getResources().getString(R.string.sfl_add_waiting));
        Runnable runnable = new AddSelectedRunnable(this);
        progressDialogHelper.showAndRun(runnable, cancelListener);
    }

    /**
     * Walks the adapter's selection map in HashMap order, which need not match list order, and
     * adds each contact. cancelled is checked before each entry, so a cancel stops before the next
     * contact, not partway through one. The number added is logged under the blacklist or
     * whitelist event name. RESULT_OK with an empty intent is then returned and the activity
     * finishes, even after a cancel.
     */
    final void addAllSelected() {
        int count = 0;

        Set<Map.Entry<Integer, SelectedContact>> set = adapter
                .getSelectedItems().entrySet();
        for (Map.Entry<Integer, SelectedContact> entry : set) {
            SelectedContact selectedContact = entry.getValue();
            if (cancelled) {
                break;
            }
            addContact(selectedContact);

            ++count;
        }

        if (count > 0) {
            LogProxy.getInstance().record(
                    isBlacklist ? "block_blackadd" : "block_whiteadd", count);
        }

        // 将添加的通讯录返回到调用页面
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A null name becomes empty text, and names longer than 10 characters keep only their first
     * 10; a 14-character name keeps characters 0 to 9.
     */
    private void addContact(SelectedContact selectedContact) {
        //获取信息
        String name = selectedContact.name;
        name = name == null ? "" : name;
        String number = selectedContact.number;
        if (name.length() > 10) {
            name = name.substring(0, 10);
        }

        //将图信息添加到BlockEntry中，然后保存到数据库
        ListStore listStore = AppContextHolder.getAppContext().getService(ListStore.class);
        // The name fills two fields, alongside the fixed value 3, the current time and the tag
        // contact. Blacklist entries go through ListStore.update and whitelist entries through
        // ListStore.add.
        BlockEntry entry = new BlockEntry(number, name, name,
                3, System.currentTimeMillis(), "contact");
        if (isBlacklist) {
            listStore.update(entry);
        } else {
            listStore.add(entry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.refreshClock();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Toggles the tapped row first, so the check below sees the new selection. initLookups
        // only reports whether any row is selected, and the confirm bar follows it.
        adapter.toggleSelection(view, position);
        if (adapter.initLookups()) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Errors from cancelling lookups or closing the cursor are swallowed so that
        // super.onDestroy always runs.
        try {
            adapter.cancelLookups();
            filteredCursor.close();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
