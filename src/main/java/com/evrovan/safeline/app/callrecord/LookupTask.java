/*
 * Background task that resolves one call-log number into a ContactItem, then rebinds the list item
 * if it still shows that number. The lookup checks the adapter's cache; on a miss it parses the
 * number with the adapter's country code and queries the number repository. It fills the avatar,
 * name or label according to which result type comes back, and caches the item. On completion the
 * view is rebound with a label built from the parsed number and the view's own date.
 */
package com.evrovan.safeline.app.callrecord;

import android.text.TextUtils;
import android.util.Pair;

import com.evrovan.safeline.app.util.BitmapUtils;
import com.evrovan.safeline.app.widget.CallInfoItemView;
import com.evrovan.safeline.app.widget.ContactItem;
import com.evrovan.safeline.base.task.AsyncTask;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.number.PeopleNumber;
import com.evrovan.safeline.framework.telephony.number.PhotoNumber;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberBase;

class LookupTask extends AsyncTask{
	final CallRecordAdapter adapter;
	private final String number;
	private final CallInfoItemView itemView;
	public LookupTask(CallRecordAdapter adapter, String number, CallInfoItemView itemView){
		this.adapter = adapter;
		this.number = number;
		this.itemView = itemView;
	}
	@Override
	protected Object doInBackground() {
		return lookupInfo();
	}
	/**
	 * A cache hit returns early, so several queued tasks for one number run the repository query
	 * only until one of them has cached a result.
	 */
	protected ContactItem lookupInfo(){
		ContactItem info = null;
		if (number != null) {
			info = (ContactItem)adapter.infoCache.get(number);
		}
		if(info != null){
			return info;
		}
		PhoneNumber callInfo = new PhoneNumber(number, adapter.countryCode);
		Pair query = adapter.remoteLookup.queryPair(callInfo,0);
		info = new ContactItem();
		info.callInfo = callInfo;
		// The name defaults to the raw number; only a PhotoNumber result replaces it.
		info.name = number;
		if(query != null && query.first != null) {
			if (query.first instanceof PhotoNumber){
				PhotoNumber photo = (PhotoNumber)query.first;
				info.avatar = BitmapUtils.cropRoundRect(adapter.numberLookup.getPhotoById((int)photo.getTimestamp()));
				info.name = photo.getTitle();
				info.selected = true;
			}else if(query.first instanceof PeopleNumber){
				PeopleNumber people = (PeopleNumber)query.first;
				info.number= people.getName();
				
			}else if(query.first instanceof RemoteNumberBase ){
				RemoteNumberBase remote = (RemoteNumberBase)query.first;
				// A remote result with type -1 leaves the label unset.
				if(remote.type!=-1){
					info.number = adapter.titleOf(remote);
				}
			}
		}
		// Items with no repository match are cached too, so a number is not queried again until
		// the cache is cleared.
		adapter.infoCache.put(number, info);
		return info;
	}
	@Override
	protected void onComplete(Object result, Throwable error, boolean aborted) {
		onLookupDone((ContactItem)result,error,aborted);
	}
	protected void onLookupDone(ContactItem info, Throwable error, boolean aborted){
		super.onComplete(info,error,aborted);
		// the view may have been recycled for another number meanwhile
		if(info != null && !aborted){
			// The rebind uses the view's current date and call type rather than values captured
			// when the task was queued.
			if(itemView != null && TextUtils.equals(itemView.getRawNumber(), number)){
				itemView.bindCall(info, adapter.buildLabel(info.callInfo,itemView.getDate()), itemView.getCallType(),itemView.getDate());
			}
		}
	}
}
