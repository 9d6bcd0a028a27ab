/*
 * Lets the user tag a phone number from a small panel: startFromDialer or startFromCallLog launch
 * it with the number and call details, readIntent looks up the number's stored tag, and a grid of
 * preset tags plus a free-text entry drive applyTag. applyTag and cancelTag send requests through
 * MarkService with callback objects, and the private on* handlers, which the static dispatch
 * methods open to same-package classes, dismiss the wait dialog, show a result layer or toast and
 * close the activity on success. markState and hasResult are the shared state: hasResult blocks
 * further taps once an upload is sent, and finish returns markState to the caller when hasResult
 * is set.
 */
package com.evrovan.safeline.app.mark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.safeline.R;
import com.evrovan.safeline.app.util.InputMethodUtils;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.widget.KeyboardSensitiveViewWrapper;
import com.evrovan.safeline.app.widget.dialogs.BackKeyProgressDialog;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.account.AccountManager;
import com.evrovan.safeline.framework.account.AccountSession;
import com.evrovan.safeline.framework.sync.SyncListener;
import com.evrovan.safeline.framework.mark.LookupResult;
import com.evrovan.safeline.framework.mark.MarkResult;
import com.evrovan.safeline.framework.mark.MarkService;
import com.evrovan.safeline.framework.mark.TagItem;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 迷你标记界面
 */
public class MiniMarkActivity extends Activity implements AdapterView.OnItemClickListener {

	private String phoneNumber;
	/**
	 * Looked up in readIntent, replaced by applyTag and set to null by a cancel result; empty
	 * means untagged to refreshTagButton and to markState.
	 */
	private String currentTag;
	private MarkService tagService;
	private KeyboardSensitiveViewWrapper entireView;
	private TextWatcher textWatcher;
	View animLayer;
	ScrollView contentScroll;
	View contentListBg;
	private GridView tagGrid;
	private MarkTagAdapter tagAdapter;
	private BackKeyProgressDialog loadingDialog;

	/**
	 * 0 with no tag, 2 once tagged or after a mark request, 1 from cancelTag until a result; a
	 * cancel error leaves it at 1. Returned as mark_state by setResultIntent.
	 */
	private int markState = 0;

	private TextView deleteTagText;
	private View markAsTitle;
	private View markDeleteTitle;
	private View markSucTitle;
	private View deleteTagView;
	private View toastFrame;
	private View contentArea;
	private View tagInputPanel;
	TextView commitButton;
	private EditText newTagEditText;
	/**
	 * 0 from the dialer, 1 from the call log; 1 raises the pop count and picks which click event
	 * applyTag logs.
	 */
	private int markSource;
	private String callTime;
	private String callDuration;
	/**
	 * Set by startMarking and never cleared in this class, so the hide animation is posted at most
	 * once per instance, even across onNewIntent.
	 */
	boolean isMarking = false;

	/**
	 * Set as soon as markNumber sends an upload; it blocks further grid taps and gates
	 * setResultIntent, and onNewIntent does not reset it.
	 */
	private boolean hasResult = false;
	/**
	 * True when the call duration is missing or "0"; passed only to cancelMark.
	 */
	private boolean noDuration = false;

	public MiniMarkActivity() {
		super();
		textWatcher = new NumberCallback(this);
	}

	// 供同包回调类调用的入口
	static void dispatchCancelTagError(MiniMarkActivity activity, int errType) {
		activity.onCancelTagError(errType);
	}

	static void dispatchCancelTagResult(MiniMarkActivity activity, MarkResult result) {
		activity.onCancelTagResult(result);
	}

	static void dispatchMarkSaved(MiniMarkActivity activity, PhoneNumber detail,
			int errType, String tagName, int tagType) {
		activity.onMarkSaved(detail, errType, tagName, tagType);
	}

	static void dispatchMarkSuccess(MiniMarkActivity activity, PhoneNumber detail,
			MarkResult savedNumber, String tagName, int tagType) {
		activity.onMarkSuccess(detail, savedNumber, tagName, tagType);
	}

	/**
	 * 从电话拨号盘启动
	 */
	public static void startFromDialer(Context context, String number) {
		Intent intent = new Intent(context, MiniMarkActivity.class);
		// NEW_TASK lets a context that is not an Activity start this screen; a dialer launch
		// carries no call time or duration, so readIntent sets both to "0".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("data_number", number);
		intent.putExtra("mark_source", 0);
		context.startActivity(intent);
		LogProxy.getInstance().record("mark_dctp");
	}

	/**
	 * 从通话记录中启动
	 */
	public static void startFromCallLog(Context context, String number,
			String date, String duration) {
		Intent intent = new Intent(context, MiniMarkActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("data_number", number);
		intent.putExtra("mark_call_time", date);
		intent.putExtra("mark_call_duration", duration);
		intent.putExtra("mark_source", 1);
		context.startActivity(intent);
		LogProxy.getInstance().record("mark_dcta");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sfl_mini_mark_main_page);
		// Order matters: readIntent needs the service, refreshTagButton and runDelayed need the
		// bound views, and the list is built after readIntent so the adapter's keyword is the
		// looked-up tag. tagAdapter is still null here, so refreshTagButton skips its adapter
		// step.
		initTagService();
		bindViews();
		readIntent(getIntent());
		refreshTagButton();
		initTagList();
		scheduleAnimation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the intent and rebuilds the adapter, then closes any open tag input and clears
		// its text; hasResult and isMarking keep their earlier values.
		readIntent(intent);
		refreshTagButton();
		initTagList();
		scheduleAnimation();
		if (tagInputPanel.getVisibility() == View.VISIBLE) {
			tagInputPanel.setVisibility(View.INVISIBLE);
			contentArea.setVisibility(View.VISIBLE);
		}
		if (newTagEditText != null) {
			newTagEditText.setText("");
		}
	}

	private void runDelayed(Runnable runnable, long delay) {
		entireView.postDelayed(runnable, delay);
	}

	private void toggleKeyboard(boolean show) {
		if (show) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state, so it shows the keyboard only when it is
			// hidden; hiding runs only when the keyboard is reported shown.
			imm.toggleSoftInput(0, 0);
		} else if (InputMethodUtils.isSoftInputShown(this)) {
			InputMethodUtils.hideSoftInput(this, animLayer);
		}
	}

	/**
	 * 显示标记区域
	 */
	final void showContent() {
		if (contentScroll == null) {
			contentScroll = (ScrollView) findViewById(R.id.sfl_mini_mark_content_scroll);
		}
		// The scroll task is posted 20 ms after the view is made visible, so the ScrollView has
		// been laid out before it runs.
		contentScroll.setVisibility(View.VISIBLE);

		// 延迟滚动内容区域
		runDelayed(new ScrollDownTask(this), 20);
	}

	/**
	 * 绑定views
	 */
	private void bindViews() {
		contentListBg = findViewById(R.id.sfl_mini_mark_content_list_bg);
		contentListBg.setOnClickListener(new ConfirmClickListener(this));
		animLayer = findViewById(R.id.sfl_mini_mark_content_list_anim_layer);
		entireView = (KeyboardSensitiveViewWrapper) findViewById(R.id.sfl_mini_mark_entire_view);

		markAsTitle = findViewById(R.id.sfl_mini_mark_title_mark_as);
		markDeleteTitle = findViewById(R.id.sfl_mini_mark_title_mark_delete);
		markSucTitle = findViewById(R.id.sfl_mini_mark_title_mark_suc);
		deleteTagView = findViewById(R.id.sfl_mini_mark_deletetag);

		toastFrame = findViewById(R.id.sfl_mini_mark_toast_frame);
		contentArea = findViewById(R.id.sfl_mini_mark_content_area);
		tagInputPanel = findViewById(R.id.sfl_mini_mark_input_tag_pannel);
		entireView = (KeyboardSensitiveViewWrapper) findViewById(R.id.sfl_mini_mark_entire_view);

		entireView.setInputMethodSwitchListener(new PanelCallback(this));
	}

	/**
	 * 取消当前号码标记
	 */
	final void cancelTag() {
		// markState becomes 1 before the request is sent, so it marks a pending cancel until a
		// handler runs.
		markState = 1;
		showWaitDialog(getString(R.string.sfl_mini_mark_cancel_tag));
		DetailQueryCallbackB callback = new DetailQueryCallbackB(this);

		// A tag with no matching adapter item is sent with type -1; the send time is the current
		// time in milliseconds as a string.
		TagItem item = tagAdapter.findItemByName(currentTag);
		int tagType = (item != null ? item.getType() : -1);
		tagService.cancelMark(phoneNumber, currentTag, tagType, noDuration, markSource,
				String.valueOf(System.currentTimeMillis()), callback);
	}

	/**
	 * 初始化标签服务
	 */
	private void initTagService() {
		tagService = AppContextHolder.getAppContext().getService(
				MarkService.class);
	}

	/**
	 * 查询当前号码的标签
	 */
	private String queryTagForNumber(String number) {
		// The PhoneNumber is built with the app metadata value under "CN"; the method returns null
		// when getAutoMark gives no lookup result.
		String defaultCountry = AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");
		PhoneNumber phone = new PhoneNumber(number, defaultCountry);
		
		MarkService service = AppContextHolder.getAppContext()
				.getService(MarkService.class);
		LookupResult result = service.getAutoMark(phone);
		return result != null ? result.getTag() : null;
	}

	/**
	 * 读入intent中的参数
	 */
	private void readIntent(Intent intent) {
		if (intent != null) {
			String previousNumber = phoneNumber;
			phoneNumber = intent.getStringExtra("data_number");
			// The stored tag is looked up while currentTag is empty or the number changes, so a
			// non-empty tag is kept across intents for the same number.
			if (TextUtils.isEmpty(currentTag) || !TextUtils.equals(phoneNumber, previousNumber)) {
				currentTag = queryTagForNumber(phoneNumber);
			}
			markState = TextUtils.isEmpty(currentTag) ? 0 : 2;

			callTime = intent.getStringExtra("mark_call_time");
			// Missing or empty call time and duration both become "0", so a dialer launch always
			// ends with noDuration true.
			callTime = TextUtils.isEmpty(callTime) ? "0" : callTime;
			callDuration = intent.getStringExtra("mark_call_duration");
			callDuration = TextUtils.isEmpty(callDuration) ? "0" : callDuration;
			markSource = intent.getIntExtra("mark_source", 0);
			if (callDuration.equals("0")) {
				noDuration = true;
			} else {
				noDuration = false;
			}
			if (markSource == 1) {
				tagService.increasePopCount(phoneNumber);
			}
		}
	}

	/**
	 * 根据当前状态，刷新标记按钮
	 */
	private void refreshTagButton() {
		// The adapter step applies only after initTagList has created the adapter; a tagged number
		// gets a fresh CancelClickListener on every refresh.
		if (TextUtils.isEmpty(currentTag)) {
			setTitleState(TitleState.TITLE_MARKAS);
			deleteTagView.setVisibility(View.GONE);
			if (tagAdapter != null) {
				tagAdapter.setKeyword((String) null);
				tagAdapter.notifyDataSetChanged();
			}
		} else {
			setTitleState(TitleState.TITLE_MARKED);
			deleteTagView.setVisibility(View.VISIBLE);
			deleteTagView.setOnClickListener(new CancelClickListener(this));
		}
	}

	/**
	 * 构建初始化的标签列表
	 */
	public List buildTagList() {
		// Type 0 for the first three tags, 1 for delivery and taxi, 2 for the 'other' entry, which
		// onItemClick treats as the opener for custom-tag input rather than as a tag.
		List list = new ArrayList();
		list.add(new TagItem(0, getString(R.string.sfl_mini_mark_tag_telemarketing),
				R.drawable.sfl_tag_icon_telemarketing_bg,
				R.drawable.sfl_tag_icon_telemarketing_down));
		list.add(new TagItem(0, getString(R.string.sfl_mini_mark_tag_fraud),
				R.drawable.sfl_tag_icon_fraud_bg,
				R.drawable.sfl_tag_icon_fraud_down));
		list.add(new TagItem(0, getString(R.string.sfl_mini_mark_tag_middleman),
				R.drawable.sfl_tag_icon_middle_man_bg,
				R.drawable.sfl_tag_icon_middle_man_down));
		list.add(new TagItem(1, getString(R.string.sfl_mini_mark_tag_delivery),
				R.drawable.sfl_tag_icon_delivery_bg,
				R.drawable.sfl_tag_icon_delivery_down));
		list.add(new TagItem(1, getString(R.string.sfl_mini_mark_tag_taxi),
				R.drawable.sfl_tag_icon_taxi_bg,
				R.drawable.sfl_tag_icon_taxi_down));
		list.add(new TagItem(2, getString(R.string.sfl_mini_mark_tag_other),
				R.drawable.sfl_tag_icon_other_bg,
				R.drawable.sfl_tag_icon_other_down));
		return list;
	}

	/**
	 * 初始化标签列表
	 */
	private void initTagList() {
		tagGrid = (GridView) findViewById(R.id.sfl_mini_mark_tag_list);
		tagGrid.setOnItemClickListener(this);
		// A new adapter is made on each call, so any state the old one held is dropped and its
		// keyword is reset to currentTag.
		tagAdapter = new MarkTagAdapter();
		tagAdapter.setItems(buildTagList());
		tagAdapter.setKeyword(currentTag);
		tagGrid.setAdapter(tagAdapter);

		tagGrid.setOnItemClickListener(this);
	}

	/**
	 * 安排显示动画
	 */
	private void scheduleAnimation() {
		runDelayed(new ShowPanelAnimation(this), 30);
	}

	/**
	 * 隐藏键盘并延迟执行隐藏面板动画，只执行一次
	 */
	final void startMarking() {
		if (!isMarking) {
			isMarking = true;

			toggleKeyboard(false);
			runDelayed(new HidePanelAnimation(this), 30);
		}
	}

	/**
	 * 设置不同的标题状态
	 */
	private void setTitleState(TitleState state) {
		// TITLE_MARKAS has no break and falls into default, which sets the same visibilities; any
		// other state also shows the 'mark as' title.
		switch (state) {
		case TITLE_MARKSUC:
			markSucTitle.setVisibility(View.VISIBLE);
			markAsTitle.setVisibility(View.GONE);
			markDeleteTitle.setVisibility(View.GONE);
			break;
		case TITLE_MARKED:
			markSucTitle.setVisibility(View.GONE);
			markAsTitle.setVisibility(View.GONE);
			markDeleteTitle.setVisibility(View.VISIBLE);
			// The label is looked up on first use and shows currentTag, so currentTag must be set
			// before this state is chosen.
			if (deleteTagText == null) {
				deleteTagText = (TextView) findViewById(R.id.sfl_mini_mark_title_mark_delete_tag);
			}
			deleteTagText.setText(currentTag);
			break;
		case TITLE_MARKAS:
			markSucTitle.setVisibility(View.GONE);
			markAsTitle.setVisibility(View.VISIBLE);
			markDeleteTitle.setVisibility(View.GONE);
		default:
			markSucTitle.setVisibility(View.GONE);
			markAsTitle.setVisibility(View.VISIBLE);
			markDeleteTitle.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 设置结果意图
	 */
	private void setResultIntent() {
		// A result is returned only after markNumber has sent an upload, e.g. mark_state 2 after
		// tapping a new tag.
		if (hasResult) {
			Intent intent = new Intent();
			intent.putExtra("mark_state", markState);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * 通知标记数据已变更
	 */
	private void recordDataTypeMark() {
		SyncListener syncListener = AppContextHolder
				.getAppContext().getService(SyncListener.class);
		if (syncListener != null) {
			// Runs on every finish, whether or not anything was marked; nothing is synced when no
			// SyncListener service is registered.
			syncListener.syncKey("kDataTypeMark");
		}
	}

	/**
	 * 记录最近操作时间
	 */
	private void recordMarkTime() {
		AccountManager manager = (AccountManager) AppContextHolder
				.getAppContext().getService(AccountSession.class);
		if (manager != null) {
			manager.setLastActiveTime(System.currentTimeMillis());
		}
	}

	// 退出时设置结果，并通知标记数据变更
	@Override
	public void finish() {
		// The result is set before super.finish so that the caller receives it.
		setResultIntent();
		recordDataTypeMark();
		recordMarkTime();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open tag input and restores the content and title; only a back
		// press with the panel hidden leaves the activity.
		if (tagInputPanel.getVisibility() == View.VISIBLE) {
			tagInputPanel.setVisibility(View.INVISIBLE);
			contentArea.setVisibility(View.VISIBLE);
			refreshTagButton();
		} else {
			setResultIntent();
			super.onBackPressed();
		}
	}

	/**
	 * 显示资源字符串
	 */
	private void showToastRes(int resId) {
		showMessage(getString(resId));
	}

	/**
	 * 显示字符串
	 */
	private void showMessage(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 检测标签是否为空
	 */
	private boolean checkTagNotEmpty(String tag) {
		boolean result;
		if (TextUtils.isEmpty(tag)) {
			showToastRes(R.string.sfl_mini_mark_addtag_empty);
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 提交新的标签
	 */
	final void commitNewTag() {
		// The text is trimmed, so input of only spaces counts as empty and shows only the
		// empty-tag toast.
		String tagName = newTagEditText.getText().toString().trim();
		if (checkTagNotEmpty(tagName)) {
			TagItem tagItem = new TagItem(2, tagName);
			tagService.addTag(tagItem);
			applyTag(tagItem);
			tagService.pause();

			toggleKeyboard(false);
		}
	}

	/**
	 * 隐藏标记面板内容，为了toast展示
	 */
	private void hideContentForToast() {
		// Example: a 300 px content area plus a visible 60 px delete bar gives 360; a 200 px toast
		// frame is stretched to 360, so the panel keeps its height. Heights are read before the
		// views are set to GONE.
		int originHeight = contentArea.getHeight();
		if (deleteTagView.getVisibility() == View.VISIBLE) {
			originHeight += deleteTagView.getHeight();
		}

		originHeight = originHeight > toastFrame.getHeight() ? originHeight
				: toastFrame.getHeight();

		deleteTagView.setVisibility(View.GONE);
		contentArea.setVisibility(View.GONE);
		toastFrame.setVisibility(View.VISIBLE);
		tagInputPanel.setVisibility(View.GONE);
		ViewGroup.LayoutParams leftLayoutParams = toastFrame
				.getLayoutParams();
		leftLayoutParams.height = originHeight;
		toastFrame.setLayoutParams(leftLayoutParams);
	}

	/**
	 * 根据结果，显示toast层
	 * 
	 * @param isAutoCloseActivity
	 *            是否自动关闭自己的Activity
	 */
	private void showResultToast(String number, int tagType,
			boolean isAutoCloseActivity) {
		// Both callers pass the tag name as number, so the message and the formatted description
		// show the tag.
		hideContentForToast();

		((TextView) findViewById(R.id.sfl_mini_mark_toast_msg)).setText(number);
		ImageView incomeIcon = (ImageView) findViewById(R.id.sfl_mini_mark_toast_icon);
		// Type 0 gets one success icon; every other type, custom type 2 included, gets the other.
		if (tagType == 0) {
			incomeIcon.setBackgroundResource(R.drawable.sfl_tag_icon_success);
		} else {
			incomeIcon.setBackgroundResource(R.drawable.sfl_tag_icon_success_good);
		}

		String result = String.format(getString(R.string.sfl_mini_mark_toast_suc_desc), number);
		((TextView) findViewById(R.id.sfl_mini_mark_mask_msg)).setText(result);

		if (isAutoCloseActivity) {
			runDelayed(new FinishActivityTask(this), 3000);
		}
	}

	/**
	 * 显示新的标签输入
	 */
	private void showNewTagInput() {
		newTagEditText = (EditText) findViewById(R.id.sfl_mini_mark_new_tag_edit_text);
		commitButton = (TextView) findViewById(R.id.sfl_mini_mark_new_tag_commit_btn);
		commitButton.setOnClickListener(new SubmitClickListener(this));
		newTagEditText.addTextChangedListener(textWatcher);
		setTitleState(TitleState.TITLE_MARKAS);
		contentArea.setVisibility(View.GONE);
		deleteTagView.setVisibility(View.GONE);
		tagInputPanel.setVisibility(View.VISIBLE);
		newTagEditText.requestFocus();
		showContent();
	}

	/**
	 * 检测是否为新的标签项
	 */
	private boolean isNewTagItem(int position) {
		return ((TagItem) tagAdapter.getItem(position)).getType() == 2;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Once an upload has been sent, every tap only shows the onmark_wait toast.
		if (hasResult) {
			showToastRes(R.string.sfl_mini_mark_onmark_wait);
		} else {
			if (isNewTagItem(position)) { // 自定义项
				showNewTagInput();

				toggleKeyboard(true);
			} else {
				// A preset row is applied from the TagItem stored as its view's tag; a row without
				// one is ignored.
				if (view.getTag() instanceof TagItem) {
					TagItem tagItem = (TagItem) view.getTag();
					applyTag(tagItem);

					toggleKeyboard(false);
				}
			}
		}
	}

	/**
	 * 使用标签标记当前号码
	 */
	private void applyTag(TagItem tagItem) {
		if (tagItem != null) {
			String tagName = tagItem.getName();
			// isSame is taken before currentTag is overwritten. Example: tagged 'Fraud' with
			// markState 2, tapping 'Fraud' only shows the already-marked message and sends
			// nothing, tapping 'Taxi' uploads with the change message, and from markState 0 any
			// tag uploads with the marking message.
			boolean isSame = tagName.equals(currentTag);
			currentTag = tagName;
			tagAdapter.setKeyword(tagName);
			tagAdapter.notifyDataSetChanged();
			int tagType = tagItem.getType();
			if (markState == 2) {
				if (isSame) {
					showMessage(String.format(Locale.getDefault(),
							getString(R.string.sfl_mini_mark_onmark_marked),
							tagName));
				} else {
					markNumber(
							tagName,
							String.format(Locale.getDefault(),
									getString(R.string.sfl_mini_mark_onmark_change),
									tagName), tagType);
				}
			} else {
				markNumber(tagName,
						getString(R.string.sfl_mini_mark_onmark_marking), tagType);
			}

			// markState becomes 2 even when nothing was sent because the tag was unchanged; the
			// click is logged either way.
			markState = 2;
			
			if (markSource == 1) {
				LogProxy.getInstance().record("mark_clicka");
			} else {
				LogProxy.getInstance().record("mark_clickp");
			}
		}
	}

	/**
	 * 标记当前号码
	 */
	private void markNumber(String tag, String msg, int tagType) {
		showWaitDialog(msg);
		DetailQueryCallback callback = new DetailQueryCallback(this, tag, tagType);
		
		// The fourth argument is false here where cancelMark passes noDuration; call time and
		// duration go along as readIntent stored them.
		tagService.uploadMark(phoneNumber, tag, tagType, false, markSource,
				String.valueOf(System.currentTimeMillis()), callTime, callDuration,
				callback);
		// hasResult is set as soon as the request is sent, before any callback, so a failed upload
		// still blocks taps and still returns mark_state.
		hasResult = true;
	}

	///////////////////////////////////////////////////////
	// 标记返还处理

	/**
	 * 标记成功时的处理
	 */
	private void onMarkSuccess(PhoneNumber detail, MarkResult savedNumber,
			String tagName, int tagType) {
		dismissDialog();
		// Counts are saved only when a result object came back; the title, the result layer with
		// its 3 s auto-close and the cache notice follow in every case.
		if (savedNumber != null) {
			reportCallShow(savedNumber.getUploaded(), savedNumber.getFailed(),
					savedNumber.getSkipped());
		}
		setTitleState(TitleState.TITLE_MARKSUC);
		showResultToast(tagName, tagType, true);
		clearTagCache();
	}

	/**
	 * 标记已保存时的处理
	 */
	private void onMarkSaved(PhoneNumber detail, int errType, String tagName,
			int tagType) {
		dismissDialog();
		setTitleState(TitleState.TITLE_MARKSUC);
		// A short system toast reports the saved tag on top of the result layer; errType is not
		// used.
		showToastRes(R.string.sfl_mini_mark_onmark_savetag);
		showResultToast(tagName, tagType, true);
		clearTagCache();
	}

	private void onCancelTagResult(MarkResult result) {
		dismissDialog();
		// With a null result the activity finishes and the cache is notified, but no success toast
		// is shown.
		if (result == null) {
			finish();
			clearTagCache();
			dismissDialog();
			if (result != null) {
				showToastRes(R.string.sfl_mini_mark_cancel_tag_suc);
			}
		} else {
			try {
				if (!result.isSucceeded()) {
					reportCallShow(result.getUploaded(), result.getFailed(),
							result.getSkipped());
				}
				currentTag = null;
			} finally {
				// The finally block finishes, notifies the cache and shows the success toast even
				// if reporting throws; currentTag is null by then.
				finish();
				clearTagCache();
				dismissDialog();
				if (result != null) {
					showToastRes(R.string.sfl_mini_mark_cancel_tag_suc);
				}
			}
		}
	}

	private void onCancelTagError(int errType) {
		dismissDialog();
		// -2 and -1 each get their own error toast and other codes show nothing; the activity
		// stays open with markState still 1.
		switch (errType) {
		case -2:
			showToastRes(R.string.sfl_mini_mark_cancel_tag_err);
			break;
		case -1:
			showToastRes(R.string.sfl_mini_mark_cancel_tag_err_net);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存标记统计数据
	 */
	private void reportCallShow(int uploaded, int failed, long skipped) {
		MarkSettings
				.getInstance().saveNumbers(uploaded, failed);
		// The counts are saved every time, the rank only for a positive skipped count.
		if(skipped > 0L){
			MarkSettings.getInstance().saveMarkRank(skipped);
		}
	}

	///////////////////////////////////////////////////////
	// 等待框操作

	private void showWaitDialog(String msg) {
		// One dialog is created and reused; dismissing it before setting the message makes a
		// showing dialog reappear with the new text.
		if (loadingDialog == null) {
			loadingDialog = new BackKeyProgressDialog(this, false);
		}

		dismissDialog();
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	private void dismissDialog() {
		// Does nothing when no dialog exists or it is not showing, so the handlers may call it
		// more than once.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 清缓存
	 */
	public void clearTagCache() {
		// Called after every mark, save or cancel result that this activity handles.
		tagService.notifyMarkChanged();
	}
}
