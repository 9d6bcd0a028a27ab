/*
 * Blacklist screen with a list backed by BlacklistAdapter, an empty-state view, and a bottom bar
 * that switches between add and delete. Adding runs through child activities: the operator menu
 * returns a label, the label picks an entry screen, and that screen's result is written through
 * the adapter and reloaded; deleting asks for confirmation, then removes the selected rows.
 * Request codes route results: 100 delete confirm, 200 menu, 300 number, 400 prefix, 500 call
 * record, 600 contacts.
 */
package com.evrovan.safeline.app.blacklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.blacklist.callrecord.CallRecordActivity;
import com.evrovan.safeline.app.blacklist.contact.ContactListActivity;
import com.evrovan.safeline.app.widget.AddBarView;
import com.evrovan.safeline.app.widget.DeleteBarView;
import com.evrovan.safeline.app.widget.LoadingEmptyTipView;
import com.evrovan.safeline.app.widget.NavigationSelectBarView;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.OperatorDialogActivity;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.sync.SyncListener;

public class BlacklistActivity extends Activity implements View.OnClickListener {
	public static String CLASS_NAME = BlacklistActivity.class.getName();
	public static String TABLE_KEY = "table_key";

	NavigationSelectBarView navigationBar;
	DeleteBarView deleteBar;
	private AddBarView addBar;
	private ListView listView;
	private BlacklistAdapter adapter;

	private LoadingEmptyTipView emptyTipView;

	/**
	 * Labels shown in the operator menu; filled by initMenuItems at the end of onCreate, before
	 * any click can open the menu.
	 */
	protected String[] menuItems;

	protected void setEmptyImage(int resId) {
		emptyTipView.setImg(resId);
	}

	protected void setTitleRes(int resId) {
		navigationBar.setTitle(resId);
	}

	/**
	 * Protected so a subclass can send a different table key to the call-record and contact
	 * pickers.
	 */
	protected String getClassName() {
		return CLASS_NAME;
	}

	public BlacklistAdapter getAdapter() {
		// Created on first request so list setup and result handling share one adapter instance.
		if (adapter == null)
			adapter = new BlacklistAdapter();
		return adapter;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sfl_blacklist_layout);
        
        initEmptyView();
        initNavigationBar();
        initBars();
        initListView();
        initMenuItems();
    }
	
	protected void initMenuItems() {
		menuItems = new String[] { getStringById(R.string.sfl_add_phone_number),
				getStringById(R.string.sfl_add_prefix), getStringById(R.string.sfl_add_call_record),
				getStringById(R.string.sfl_add_contacts) };
	}
	
	private void clearBlackListCache() {
		SyncListener syncListener = (SyncListener) AppContextHolder.getAppContext().getSystemService(SyncListener.class);
        // The lookup can yield null, in which case no sync is requested.
        if (syncListener != null)
            syncListener.syncKey("kDataTypeBlackList");
	}
	
	@Override
	protected void onDestroy() {
		// Runs on every destroy, so leaving the screen by any path requests the blacklist sync.
		clearBlackListCache();
		super.onDestroy();
	}

	private void initEmptyView() {
		emptyTipView = (LoadingEmptyTipView) this.findViewById(R.id.sfl_empty_view);
		// Starts in the empty state with the blacklist image and tip; hideEmptyView and
		// showEmptyView change only its visibility later.
		emptyTipView.showEmpty();
		emptyTipView.setImg(R.drawable.sfl_empty_blacklist);
		emptyTipView.setDetail(this.getResources().getString(R.string.sfl_blacklist_empty_tip));
	}

	protected void setEmptyDetail(String detail) {
		emptyTipView.setDetail(detail);
	}

	private void initBars() {
		deleteBar = (DeleteBarView) this.findViewById(R.id.sfl_delete_bar);
		deleteBar.setOnClickListener(this);
		addBar = (AddBarView) this.findViewById(R.id.sfl_add_bar);
		addBar.setOnClickListener(this);

		showAddBar();
	}

	final void showAddBar() {
		deleteBar.setVisibility(View.GONE);
		addBar.setVisibility(View.VISIBLE);
	}

	final void showDeleteBar() {
		deleteBar.setVisibility(View.VISIBLE);
		// Shown disabled; showDeleteConfirm also refuses to start while nothing is selected.
		deleteBar.setEnabled(false);
		addBar.setVisibility(View.GONE);
	}

	protected void initListView() {
		this.listView = (ListView) this.findViewById(R.id.sfl_blacklist_view);
		this.listView.setAdapter(getAdapter());
		this.listView.setOnItemClickListener(new BlacklistItemClickListener(this));
		
		// Registered before the first notify so this observer also receives that initial change.
		getAdapter().registerDataSetObserver(new BlacklistDataObserver(this));
		getAdapter().notifyDataSetChanged();
	}

	protected void hideEmptyView() {
		if (emptyTipView.getVisibility() == View.VISIBLE) {
			emptyTipView.setVisibility(View.GONE);
		}
	}

	protected void showEmptyView() {
		if (emptyTipView.getVisibility() != View.VISIBLE) {
			emptyTipView.setVisibility(View.VISIBLE);
		}
	}
	
	private void initNavigationBar() {
		navigationBar = (NavigationSelectBarView) this.findViewById(R.id.sfl_navigation_select_bar);
		navigationBar.setTitle( R.string.sfl_black_list);
		navigationBar.showSelectAll();
		navigationBar.setOnSelectBarClickListener(new BlacklistActionListener(this));
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The delete bar asks for confirmation first; the add bar opens the operator menu titled
		// for adding to the blacklist.
		if (id == R.id.sfl_delete_bar) {
            showDeleteConfirm();
        } else if (id == R.id.sfl_add_bar) {
            this.showOperatorDialog(getResources().getString(R.string.sfl_add_black_list));
        }
	}

	protected String getStringById(int id) {
		return this.getResources().getString(id);
	}
	
	protected void showOperatorDialog(String title) {
		Intent intent = new Intent(this, OperatorDialogActivity.class);
		// The menu returns the chosen label under key_operator_result_name with request code 200.
		intent.putExtra("key_operator_list_name_array", menuItems);
		intent.putExtra("key_operator_list_title", title);
		this.startActivityForResult(intent, 200);
	}

	/**
	 * Matches by comparing the returned label with the same string resources used to build
	 * menuItems, so the labels and this mapping must stay in step. A number and a prefix both open
	 * AddPhoneNumberActivity, differing in icon, hint and request code (300 vs 400); call records
	 * and contacts get TABLE_KEY and only a reload afterward. A label matching none of the four is
	 * ignored.
	 */
	public void onMenuItemSelected(String item) {
		if (getStringById(R.string.sfl_add_phone_number).equals(item)) {
			Intent intent = new Intent(this, AddPhoneNumberActivity.class);
			intent.putExtra("AddPhoneNumberActivity.title", this.getResources().getString(R.string.sfl_add_black_list));
			intent.putExtra("AddPhoneNumberActivity.icon", R.drawable.sfl_blacklist_add_icon_phone);
			intent.putExtra("AddPhoneNumberActivity.edithint", getString(R.string.sfl_enter_number));
			this.startActivityForResult(intent, 300);
		} else if (getStringById(R.string.sfl_add_prefix).equals(item)) {
			Intent intent = new Intent(this, AddPhoneNumberActivity.class);
			intent.putExtra("AddPhoneNumberActivity.title", this.getResources().getString(R.string.sfl_add_black_list));
			intent.putExtra("AddPhoneNumberActivity.icon", R.drawable.sfl_icon_begin_number);
			intent.putExtra("AddPhoneNumberActivity.edithint", getString(R.string.sfl_enter_begin_number));
			this.startActivityForResult(intent, 400);
		} else if (getStringById(R.string.sfl_add_call_record).equals(item)) {
			Intent intent = new Intent(this, CallRecordActivity.class);
			intent.putExtra(TABLE_KEY, getClassName());
			this.startActivityForResult(intent, 500);
		} else if (getStringById(R.string.sfl_add_contacts).equals(item)) {
			Intent intent = new Intent(this, ContactListActivity.class);
			intent.putExtra(TABLE_KEY, getClassName());
			this.startActivityForResult(intent, 600);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The menu result is checked in its own if; request codes are distinct, so at most one
		// branch below also runs.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			if (data != null) {
				String name = data.getStringExtra("key_operator_result_name");
				this.onMenuItemSelected(name);
			}
		}
		// A confirmed deletion removes every selected row; a cancel or false result leaves the
		// list alone.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			boolean result = data.getBooleanExtra("key_confirm_result", false);
			if (result)
				clearBlacklist();
		} else if (requestCode == 300 && resultCode == RESULT_OK) {
			String num = data.getStringExtra(AddPhoneNumberActivity.EXTRA_PHONE_NUMBER);
			// An empty string or missing extra adds nothing.
			if (!TextUtils.isEmpty(num)) {
				addBlacklistNumber(num);
			}
		} else if (requestCode == 400 && resultCode == RESULT_OK) {
			String num = data.getStringExtra(AddPhoneNumberActivity.EXTRA_PHONE_NUMBER);
			if (!TextUtils.isEmpty(num)) {
				// Prefix input is stored as a BlockEntry of type regex, not as a plain number.
				addBlacklistRegex(num);
			}
		} else if (requestCode == 500 && resultCode == RESULT_OK) {
			// For the pickers only a reload happens here; nothing is added from the returned data.
			getAdapter().reload();
		} else if (requestCode == 600 && resultCode == RESULT_OK) {
			getAdapter().reload();
		}
	}

	private void addBlacklistRegex(String regex) {

		BlockEntry item = new BlockEntry(regex, "regex");
		// Each add is followed by a reload so the list shows the new entry.
		getAdapter().addItem(item);
		getAdapter().reload();
	}

	private void addBlacklistNumber(String num) {

		getAdapter().addNumber(num);
		getAdapter().reload();
	}
	
	public void showDeleteConfirm() {
		// With nothing selected, no dialog opens and the click does nothing.
		if(!getAdapter().isNoneSelected()) {
			Intent intent = new Intent(this, ConfirmDialogActivity.class);
	        intent.putExtra("key_title", getResources().getString(R.string.sfl_delete_data_tip));
	        intent.putExtra("key_title_color", getResources().getColor(R.color.sfl_black_87_transparent));
	        intent.putExtra("key_cancel_btn_text", getResources().getString(R.string.sfl_cancel));
	        intent.putExtra("key_confirm_ok_btn_text", getResources().getString(R.string.sfl_remove));
	        this.startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode, back leaves edit mode through the navigation bar instead of closing the
		// screen.
		if(this.getAdapter().isEditMode()) {
			navigationBar.exitEdit();
		} else {
			super.onBackPressed();
		}
	}

	private void clearBlacklist() {
		// Deletes only the selected rows, through the adapter.
		this.getAdapter().deleteSelected();
	}
}
