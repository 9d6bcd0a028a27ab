/*
 * Shows the device call log newest first, with an empty-state view chosen by row count. Tapping a
 * row opens the record detail screen. Long-pressing stores the row's number, id and view, then
 * opens an operator menu; the chosen action returns through onActivityResult, where Block and
 * Delete first pass through a confirm dialog with its own request code. Observers on contacts and
 * on the call log, plus a "mark_changed" receiver, refresh the list. These are registered in
 * onCreateView and released in onDestroyView, together with the adapter's observer, lookup queue
 * and cursor.
 */
package com.evrovan.safeline.app.callrecord;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.callrecord.detail.RecordDetailActivity;
import com.evrovan.safeline.app.mark.MiniMarkActivity;
import com.evrovan.safeline.app.util.IntentUtils;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.widget.CallInfoItemView;
import com.evrovan.safeline.app.widget.LoadingEmptyTipView;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.OperatorDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.ToastHelper;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.broadcast.ReceiverRegistry;
import com.evrovan.safeline.base.util.ClipboardUtil;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;

import java.util.ArrayList;
import java.util.List;

public class CallRecordFragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	CallRecordAdapter adapter;
	private Cursor cursor;
	private ListView listView;
	/**
	 * Number from the last long-pressed row; the menu title and every action in onActivityResult
	 * use it.
	 */
	private String phoneNumber;
	/**
	 * _id of that row, or -1 if it could not be read; delete runs only when it is above 0.
	 */
	private long selectedId = -1;
	
	private LoadingEmptyTipView emptyTipView;
	private ContentResolver contentResolver;
	private BroadcastReceiver markReceiver = null;
	
	/**
	 * Set on tap and on long-press; showOperatorDialog reads it to decide which menu entries
	 * apply.
	 */
	View selectedView = null;
	
	/**
	 * onActivityResult matches the menu's returned string against these entries by index, so their
	 * order and text must stay in step with both that method and showOperatorDialog.
	 */
	public static final String[] operatorItems = new String[] { 
		"Block",
	     "Tag",
		"Call",
		"Message",
		"Add to Existing Contact",
		"Create New Contact",
		"Copy the Number",
		"Delete" };
	public void registerMarkReceiver(){
		// The null check keeps a second call from registering a duplicate receiver.
		if(markReceiver == null){
			markReceiver = new MarkChangedReceiver(this);
			ReceiverRegistry registry = AppContextHolder.getAppContext().getService(ReceiverRegistry.class);
			registry.register(markReceiver, new IntentFilter("mark_changed"));
		}
	}
	
	public void unregisterMarkReceiver(){
		if(markReceiver != null){
			ReceiverRegistry registry = AppContextHolder.getAppContext().getService(ReceiverRegistry.class);
			registry.unregister(markReceiver);
			markReceiver = null;
		}
	}
	@Override
	public void onDestroyView() {
		try {
			// All of these teardown steps share one try block, so an exception in one step skips
			// every step after it.
			unregisterMarkReceiver();
			unregisterCallLogObserver();
			unregisterContactsObserver();
			adapter.unregisterObserver(getActivity());
			adapter.cancelLookups();
			// Swapping in a null cursor makes CursorAdapter close the old one.
			adapter.changeCursor(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sfl_call_record_layout, null);
		try {
			contentResolver = getActivity().getContentResolver();
			// If the query fails, cursor stays null; the adapter is still built and the empty view
			// is shown.
			cursor = contentResolver
					.query(CallLog.Calls.CONTENT_URI,
							CallLogColumns.PROJECTION, null, null,
							CallLog.Calls.DATE + " DESC");
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView = (ListView) v.findViewById(R.id.sfl_call_record_listview);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// Passing true makes CursorAdapter requery its cursor when that cursor reports a content
		// change.
		adapter = new CallRecordAdapter(getActivity(), cursor, true);
		adapter.refreshClock();

		listView.setAdapter(adapter);
		adapter.registerObserver(getActivity());

		emptyTipView = (LoadingEmptyTipView) v
				.findViewById(R.id.sfl_call_record_empty_tip);
		emptyTipView.setVgContentView(listView);

		if (cursor != null && cursor.getCount() > 0) {
			emptyTipView.showContent();
		} else {
			emptyTipView.showEmpty();
		}

		try {
			registerContactsObserver();
			registerCallLogObserver();
			registerMarkReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private ContentObserver contactsObserver = null;
	private ContentObserver callLogObserver = null;

	private void registerContactsObserver() {
		if (contactsObserver == null) {
			// Contact changes only rebind rows, while call-log changes go through ReloadTask,
			// which also clears the info cache first.
			contactsObserver = new RefreshTask(this, 200);
			contentResolver
					.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
							contactsObserver);
		}
	}

	private void unregisterContactsObserver() {
		if (contactsObserver != null) {
			contentResolver.unregisterContentObserver(contactsObserver);
			contactsObserver = null;
		}
	}

	private void registerCallLogObserver() {
		if (callLogObserver == null) {
			callLogObserver = new ReloadTask(this, 100);
			contentResolver.registerContentObserver(
					CallLog.Calls.CONTENT_URI, true, callLogObserver);
		}
	}

	/**
	 * Rebinds rows, refreshes the clock snapshot for relative times, then shows the list or the
	 * empty view by adapter row count.
	 */
	final void refreshList(){
		adapter.notifyDataSetChanged();
		adapter.refreshClock();
		if (adapter.getCount() > 0) {
			emptyTipView.showContent();
		} else {
			emptyTipView.showEmpty();
		}
	}
	
	private void unregisterCallLogObserver() {
		if (callLogObserver != null) {
			contentResolver.unregisterContentObserver(callLogObserver);
			callLogObserver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Relative time labels depend on the clock snapshot, so resuming refreshes it; rows
			// pick up the new time when they are next bound.
			adapter.refreshClock();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String number = getNumberAt(position);
		if (!TextUtils.isEmpty(number)) {
			selectedView = view;
			openRecordDetail(number);
		}
	}

	/**
	 * Reads _id from the adapter's cursor at the given row. Returns -1 when the item is not an
	 * open cursor or the read throws.
	 */
	private long getRecordId(int position) {
		long recordId = -1;
		try {
			// CursorAdapter.getItem moves its cursor to the position and returns that cursor.
			Object obj = adapter.getItem(position);
			if (obj instanceof Cursor) {
				Cursor cursor = (Cursor) obj;
				if (!cursor.isClosed()) {
					int mColId = cursor.getColumnIndex(CallLog.Calls._ID);
					recordId = cursor.getLong(mColId);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return recordId;
	}

	/**
	 * Same approach as getRecordId for the number column; returns "" when the item is not an open
	 * cursor or the read throws.
	 */
	private String getNumberAt(int position) {
		String number = "";
		try {
			Object obj = adapter.getItem(position);
			if (obj instanceof Cursor) {
				Cursor cursor = (Cursor) obj;
				if (!cursor.isClosed()) {
					int mColNum = cursor.getColumnIndex(CallLog.Calls.NUMBER);
					number = cursor.getString(mColNum);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return number;
	}

	private void openRecordDetail(String number) {
		Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
		intent.putExtra("RECORD_DETAIL_PHONE", number);
		startActivity(intent);
	}

	/**
	 * Builds the menu as follows: Block always; Tag only for incoming or missed calls; Call and
	 * Message; both contact-add entries only when the number is not a known contact; then Copy and
	 * Delete. E.g. an outgoing call to a saved contact yields Block, Call, Message, Copy the
	 * Number, Delete. Nothing opens when selectedView is not a CallInfoItemView. The result
	 * arrives with request code 200.
	 */
	private void showOperatorDialog() {
		Intent intent = new Intent(getActivity(), OperatorDialogActivity.class);

		if (selectedView instanceof CallInfoItemView) {
			CallInfoItemView itemView = (CallInfoItemView) selectedView;
			List<String> items = new ArrayList<String>();

			items.add(operatorItems[0]);

			if(itemView.isIncomingOrMissed()){
				items.add(operatorItems[1]);
			}
			items.add(operatorItems[2]);
			items.add(operatorItems[3]);

			if (!itemView.isContact()) {
				items.add(operatorItems[4]);
				items.add(operatorItems[5]);
			}
			items.add(operatorItems[6]);
			items.add(operatorItems[7]);
			intent.putExtra("key_operator_list_name_array", items
					.toArray(new String[items.size()]));

			
			intent.putExtra("key_operator_list_title",
					phoneNumber);
			startActivityForResult(intent, 200);
		}

	}

	/**
	 * The dialog's answer comes back to onActivityResult under requestCode as the
	 * "key_confirm_result" boolean.
	 */
	private void showConfirmDialog(String message, String confirmText,
			int requestCode) {
		Intent intent = new Intent(getActivity(), ConfirmDialogActivity.class);
		intent.putExtra("key_message", message);
		intent.putExtra("key_cancel_btn_text", getResources()
				.getString(R.string.sfl_cancel));
		intent.putExtra("key_confirm_ok_btn_text", confirmText);
		startActivityForResult(intent, requestCode);	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String msg = "";
		// -1 is Activity.RESULT_OK; a cancelled dialog or a missing result does nothing.
		if (resultCode == -1 && data != null) {
			// 200 is the operator menu; any other code is treated as a confirm dialog, with 201
			// for block and 202 for delete.
			if (requestCode == 200) {
				String item = data
						.getStringExtra("key_operator_result_name");

				if (operatorItems[2].equals(item)) {
					IntentUtils.dial(getActivity(), phoneNumber);
				} else if (operatorItems[3].equals(item)) {
					IntentUtils.sendSms(getActivity(), phoneNumber);
				} else if (operatorItems[4].equals(item)) {
					IntentUtils.insertOrEditContact(getActivity(),
							phoneNumber);
				} else if (operatorItems[5].equals(item)) {
					IntentUtils.insertContact(getActivity(),
							phoneNumber);
				} else if (operatorItems[0].equals(item)) {
					// Block and Delete only open a confirm dialog here; the action itself runs
					// when that dialog returns.
					showConfirmDialog(
							"Are you sure to add this number to blacklist?",
							"Ok", 201);
				} else if (operatorItems[1].equals(item)) {
					MiniMarkActivity.startFromDialer(getActivity(), phoneNumber);
				} else if (operatorItems[6].equals(item)) {
					ClipboardUtil.copyToClipboard(phoneNumber, getActivity());
					msg = "The number has been copied.";
				} else if (operatorItems[7].equals(item)) {
					showConfirmDialog(
							"Are you sure to delete this call log?", "Delete",
							202);
				}
			} else {
				boolean result = data.getBooleanExtra(
						"key_confirm_result", false);

				// A declined confirmation returns early, so no toast is shown.
				if (!result) {
					return;
				}

				if (201 == requestCode) {
					ListStore store = AppContextHolder.getAppContext().getService(ListStore.class);
					// Adds the number to the block list through ListStore and logs the event.
					store.update(new BlockEntry(phoneNumber));
					LogProxy.getInstance().record("block_blackadd");
					msg =" Added the number to blacklist";		
				} else {
					try {
						// Deletes only the long-pressed row, matched by _id; the registered
						// call-log observer also fires on this change.
						if (202 == requestCode
								&& selectedId > 0) {
							getActivity().getContentResolver()
									.delete(CallLog.Calls.CONTENT_URI,"_id=?",new String[]{selectedId+""});
							adapter.notifyDataSetChanged();
							msg = "Cleared call history";
						}
					} catch (Exception ignored) {
						ignored.printStackTrace();
					}
				}
			}
		}

		if (!TextUtils.isEmpty(msg)) {
			ToastHelper.getInstance().showMessage(msg);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		String number = getNumberAt(position);
		long recordId = getRecordId(position);
		if (!TextUtils.isEmpty(number)) {
			phoneNumber = number;
			selectedId = recordId;
			selectedView = view;
			showOperatorDialog();
		}
		// Returning true consumes the long-press, so the row's click handler does not also fire.
		return true;
	}

}
