/*
 * Row view for one call-log entry. bind stores the contact flag, raw number, call type and date
 * for the getters. It also fills the avatar, call-type icon, caller, sub-info and tag views that
 * initViews inflated. bindCall unpacks a ContactItem and passes its fields to bind, and
 * isIncomingOrMissed reads the stored flag and type.
 */
package com.evrovan.safeline.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskScheduler;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class CallInfoItemView extends FrameLayout {

	/**
	 * Indexed by CallType.ordinal() in bind, so every ordinal of the enum must be a valid index
	 * into this array, in the enum's constant order.
	 */
	public static final int[] CALL_TYPE_ICONS = { R.drawable.sfl_call_info_callin, R.drawable.sfl_call_info_callout, R.drawable.sfl_call_info_misscall };
	
	private boolean isContact;
	private String rawNumber;
	private CallType callType;
	private long date;
	
	

	public long getDate() {
		return date;
	}

	/**
	 * @return the callType
	 */
	public CallType getCallType() {
		return callType;
	}

	/**
	 * @return the rawNumber
	 */
	public String getRawNumber() {
		return rawNumber;
	}

	/**
	 * @return the isContact
	 */
	public boolean isContact() {
		return isContact;
	}

	public CallInfoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public CallInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CallInfoItemView(Context context) {
		super(context);
		initViews();
	}

	private ContactSource telephonyService;
	private TaskScheduler contactService;

	protected LinearLayout getBgView() {
		return bgView;
	}

	private LinearLayout bgView;
	private View avatarView;
	private View indictView;
	private TextView callerView;
	private TextView subView;
	private TextView tagView;

	/**
	 * Ordinal of the call type whose icon was last applied; bind sets the indicator background
	 * only when the ordinal differs from it.
	 */
	private int typeIndex;

	public void bind(Bitmap avatar, boolean isContact, String rawNumber, String caller, String subInfo,
	        String tag, CallType callType, long date) {
	    
		this.isContact = isContact;
		this.rawNumber = rawNumber;
		this.callType = callType;
		this.date = date;
		
		// Without a bitmap, the avatar falls back to the contact drawable or the plain avatar
		// drawable, depending on isContact.
		if (avatar != null) {
			avatarView.setBackgroundDrawable(new BitmapDrawable(avatar));
		} else {
			avatarView.setBackgroundResource(isContact ? R.drawable.sfl_call_info_contact_avatar : R.drawable.sfl_call_info_avatar);
		}

		// callType must be non-null; its ordinal serves both as the change check and as the array
		// index.
		int type = callType.ordinal();
		if (typeIndex != type) {
			typeIndex = type;
			indictView.setBackgroundResource(CALL_TYPE_ICONS[type]);
		}

		callerView.setText(caller);
		setTagText(tag);
		subView.setText(subInfo);
	}
	
	public void bindCall(ContactItem contactItem, String callInfo, CallType type, long date) {
		PhoneNumber phoneNumber = contactItem.callInfo;
		// Passes contactItem.selected as the isContact flag and contactItem.number as the tag
		// text, while the raw number comes from the item's callInfo PhoneNumber.
		bind(contactItem.avatar, contactItem.selected, phoneNumber.getRawNumber(), contactItem.name, callInfo, contactItem.number, type, date);
	}

	public void setTagText(String tagText) {
		if (!TextUtils.isEmpty(tagText)) {
			String tag = tagText;
			// Text longer than nine characters is cut to its first eight plus an ellipsis, so nine
			// characters show; "ABCDEFGHIJ" becomes "ABCDEFGH…", and a nine-character tag is left
			// whole.
			if (tag.length() > 9) { // 最多显示9个字符
				tag = tag.substring(0, 8) + "\u2026";
			}

			tagView.setText(tag);

			tagView.setVisibility(View.VISIBLE);
		} else {
			// A null or empty tag hides the view with GONE, so it takes no space in the row.
			tagView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图 
	 */
	private void initViews() {
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.sfl_call_info_item_layout, this);
		
		bgView = (LinearLayout) view.findViewById(R.id.sfl_call_info_bg);
		avatarView = view.findViewById(R.id.sfl_call_info_avatar);
		indictView = view.findViewById(R.id.sfl_call_info_indict);
		callerView = (TextView) view.findViewById(R.id.sfl_call_info_caller);
		subView = (TextView) view.findViewById(R.id.sfl_call_info_sub);
		tagView = (TextView) view.findViewById(R.id.sfl_call_info_tag);
		
		telephonyService = AppContextHolder.getAppContext().getService(ContactSource.class);
		contactService = AppContextHolder.getAppContext().getService(TaskScheduler.class);
	}


	public boolean isIncomingOrMissed() {
		// True only for a non-contact number on an incoming or missed call; outgoing calls and
		// contacts both give false.
		return !isContact && (callType == CallType.CALL_IN || callType == CallType.MISS_CALL);
	}
	
}
