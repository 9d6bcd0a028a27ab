/*
 * Page listing blocked incoming calls, with a select bar above and a delete bar below. onCreate
 * sets up the empty view, the select bar, the delete bar and then the list. The list comes last
 * because the data observer it registers touches the other three views, and the explicit
 * notifyDataSetChanged runs that observer once to set their starting visibility. Deletion runs
 * from a delete bar click to a confirmation activity started with request code 200, then back
 * through onActivityResult to adapter.deleteSelected. The package-private selectBar and adapter
 * fields are read by the listener and observer classes in this package.
 */
package com.evrovan.safeline.app.blocklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.notify.NotificationHelper;
import com.evrovan.safeline.app.widget.DeleteBarView;
import com.evrovan.safeline.app.widget.LoadingEmptyTipView;
import com.evrovan.safeline.app.widget.NavigationSelectBarView;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;

/**
 * 已经拦截的来电列表页面
 */
public class BlockCallListActivity extends Activity implements
        View.OnClickListener {

    /**
     * 列表
     */
    private ListView listView;
    /**
     * 空，异常，加载中，view
     */
    private LoadingEmptyTipView emptyView;
    /**
     * 选择区域
     */
    NavigationSelectBarView selectBar;
    /**
     * 删除区域
     */
    private DeleteBarView deleteBar;
    /**
     * 列表数据适配
     */
    BlockCallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notification-click event is recorded only when the intent carries the notification
        // extra as true.
        if (getIntent().getBooleanExtra(NotificationHelper.clickFromNotifyKey, false)) {
            LogProxy.getInstance().record("notifi_blocclick");
        }
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sfl_blocklist_call_layout);
        initEmptyView();
        initSelectBar();
        initDeleteBar();
        initListView();
    }

    /**
     * 初始化删除区域
     */
    private void initDeleteBar() {

        deleteBar = (DeleteBarView) findViewById(R.id.sfl_delete_bar);
        deleteBar.setOnClickListener(this);
        // The delete bar stays hidden until edit mode is entered.
        deleteBar.setVisibility(View.GONE);
    }

    /**
     * 初始化空，异常，加载中view
     */
    private void initEmptyView() {

        emptyView = (LoadingEmptyTipView) findViewById(R.id.sfl_empty_view);
        // The empty view starts visible; the observer hides it once the list has rows.
        emptyView.showEmpty();
        emptyView.setImg(R.drawable.sfl_empty_blocked_call);
        emptyView.setDetail(getResources().getString(
                R.string.sfl_intercept_call_empty_tip));
    }

    /**
     * 初始化选择区域
     */
    private void initSelectBar() {

        selectBar = (NavigationSelectBarView) findViewById(R.id.sfl_navigation_select_bar);
        selectBar.setTitle(R.string.sfl_intercept_call);
        selectBar.showSelectAll();
        selectBar.setOnSelectBarClickListener(new BlockCallListListener(this));
    }

    /**
     * 初始化列表
     */
    private void initListView() {

        listView = (ListView) findViewById(R.id.sfl_blocklist_call_view);
        adapter = new BlockCallAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BlockCallItemClickListener(this));
        adapter.registerDataSetObserver(new BlockCallDataObserver(this));
        // This forces one observer pass even when the adapter's constructor loaded nothing.
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏删除区域
     */
    final void hideDeleteBar() {
        deleteBar.setVisibility(View.GONE);
    }

    /**
     * 显示删除区域
     */
    final void showDeleteBar() {
        deleteBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空view
     */
    protected void hideEmptyView() {
        // The visibility checks here and in showEmptyView skip setVisibility calls that would
        // change nothing.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空view
     */
    protected void showEmptyView() {
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sfl_delete_bar) {
            showDeleteConfirm();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {

        // 200 matches the request code in showDeleteConfirm; deletion needs both RESULT_OK and a
        // true key_confirm_result extra.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("key_confirm_result",
                        false)) {
                    deleteSelected();
                }
            }
        }
    }

    /**
     * 显示删除确认框
     */
    public void showDeleteConfirm() {
        // With nothing selected, tapping the delete bar opens no dialog.
        if (!adapter.isNoneSelected()) {// 有选中的item时
            Intent intent = new Intent(this, ConfirmDialogActivity.class);
            intent.putExtra("key_title",
                    getResources().getString(R.string.sfl_delete_data_tip));
            intent.putExtra("key_title_color", getResources()
                    .getColor(R.color.sfl_black_87_transparent));
            intent.putExtra("key_cancel_btn_text", getResources()
                    .getString(R.string.sfl_cancel));
            intent.putExtra("key_confirm_ok_btn_text",
                    getResources().getString(R.string.sfl_remove));
            startActivityForResult(intent, 200);
        }
    }

    /**
     * 删除选择的label
     */
    private void deleteSelected() {
        adapter.deleteSelected();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves editing through the select bar and keeps the page open.
        if (adapter.isEditMode()) {// 如果是在编辑状态下
            selectBar.exitEdit();// 退出编辑
            return;
        }
        super.onBackPressed();
    }
}
