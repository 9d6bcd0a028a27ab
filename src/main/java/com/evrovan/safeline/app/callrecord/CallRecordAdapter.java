/*
 * Binds call-log cursor rows to CallInfoItemView items, keyed on the raw number string. A row
 * whose number is in the LRU cache shows the cached contact info at once. Any other row shows the
 * bare number while a LookupTask resolves it in the background, caches the result and rebinds the
 * view. Relative time labels are computed against a snapshot of now and of today's and yesterday's
 * midnights, and that snapshot changes only when refreshClock runs. registerObserver hooks a
 * CacheClearTask to the contacts URI so contact edits empty the cache, and unregisterObserver and
 * cancelLookups release these resources.
 */
package com.evrovan.safeline.app.callrecord;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.evrovan.safeline.app.widget.CallInfoItemView;
import com.evrovan.safeline.app.widget.CallType;
import com.evrovan.safeline.app.widget.ContactItem;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.task.TaskExecutor;
import com.evrovan.safeline.framework.telephony.ContactSource;
import com.evrovan.safeline.framework.telephony.PhoneNumber;
import com.evrovan.safeline.framework.telephony.ThrottledContentObserver;
import com.evrovan.safeline.framework.telephony.number.remote.RemoteNumberBase;
import com.evrovan.safeline.framework.telephony.query.NumberRepository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CallRecordAdapter extends CursorAdapter {
	
	/**
	 * Day of month plus English abbreviated month name; formatTime uses it for calls before
	 * yesterday's midnight.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM",Locale.ENGLISH);
    private ThrottledContentObserver contactsObserver = null;
	public CallRecordAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		initLookups();
	}
	
	public void clearCache(){
		infoCache.evictAll();
	}
	
    public void registerObserver(Context context) {
    	try {
            // Removes any earlier observer first, so repeated calls leave only the new one
            // registered.
            unregisterObserver(context);
            contactsObserver = new CacheClearTask(this,200);
            // Passing true also reports changes under descendant URIs, so an edit to a single
            // contact triggers the clear.
            context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void unregisterObserver(Context context) {
    	try {
            if( contactsObserver != null ){
                context.getContentResolver().unregisterContentObserver(contactsObserver);
            }			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Creates the lookup queue, fetches the contact source and number repository services, and
	 * reads the "CN" metadata as the country code used to parse numbers. It then creates a
	 * 200-entry cache keyed by raw number and takes the first clock snapshot.
	 */
	private void initLookups(){
		taskQueue = new TaskExecutor(16);
        numberLookup = AppContextHolder.getAppContext().getService(ContactSource.class);
		countryCode = AppContextHolder.getAppContext().getAppInfo().getMetaData("CN");
		remoteLookup = (NumberRepository)(AppContextHolder.getAppContext().getService(NumberRepository.class));
		infoCache = new LruCache(200);
		refreshClock();
	}
	
	private TaskExecutor taskQueue;
	ContactSource numberLookup;
	NumberRepository remoteLookup;
	LruCache infoCache; 
	String countryCode;

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Views of any other type are left untouched.
		if (view instanceof CallInfoItemView){
			bindItem((CallInfoItemView)view, context, cursor);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return bindItem(new CallInfoItemView(context), context, cursor);
	}
	/**
	 * Outgoing maps to CALL_OUT and missed maps to MISS_CALL; every other type value, including
	 * incoming, falls through to CALL_IN.
	 */
	private CallType getCallType(int type){
		CallType callType = CallType.CALL_IN;
		switch (type) {
		case CallLog.Calls.OUTGOING_TYPE: {
			callType = CallType.CALL_OUT;
			break;
		}
		case CallLog.Calls.MISSED_TYPE:
			callType = CallType.MISS_CALL;
			break;
		default:
			break;
		}
		return callType;
	}
	/**
	 * Joins city and country with a space, then appends the formatted time after a comma; a
	 * separator is added only when both sides are non-empty. The city is blanked when it equals
	 * the country, so the name appears once. E.g. city "A", country "B" and time "3 mins ago" give
	 * "A B, 3 mins ago"; city "B", country "B" give "B, 3 mins ago".
	 */
	String buildLabel(PhoneNumber number, long timestamp){
		String area = number.getCountryName();
		String city = number.getRegionName();
		if (city != null && city.equals(area)) {
			city = "";
		}

		String time = formatTime(timestamp);
		String s = String.format("%s%s%s", city,(!"".equals(area) && !"".equals(city))?" ":"",area);
		s = String.format("%s%s%s", s, (!"".equals(s) && !"".equals(time))?", ":"",time);
		return s;
		
	}
	/**
	 * Returns the remote description's title, falling back to its sub_title when the title is
	 * empty. Returns "" when remote or its desc is null.
	 */
	public String titleOf(RemoteNumberBase remote){
		String text = "";
		if (remote != null && remote.desc != null) {
			text = remote.desc.title;
			if (TextUtils.isEmpty(text)) {
				text =  remote.desc.sub_title;
			}
		}
		return text;
		
	}
	/**
	 * Each call queues a new task. LookupTask rechecks the cache before querying, so a number
	 * already resolved by an earlier task is not queried again.
	 */
	public void lookupNumber(CallInfoItemView itemView, String number){
		LookupTask task = new LookupTask(this, number,itemView);
		taskQueue.submit(task);
	}
	/**
	 * Reads number, type and date from the cursor's current row. On a cache hit, binds the full
	 * contact info with its place-and-time label; on a miss, shows the raw number and time and
	 * queues a background lookup. Returns the same view so newView can hand it back.
	 */
	public CallInfoItemView bindItem(CallInfoItemView itemView, Context context, Cursor cursor) {
		String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
		int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
		long timestamp = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
		CallType callType = getCallType(type);
		
		ContactItem cache = null;
		
		cache = (ContactItem)infoCache.get(number);
		
		if (cache != null) {
			itemView.bindCall(cache, buildLabel(cache.callInfo, timestamp), callType, timestamp);
		} else {
			itemView.bind(null, false, number, number, formatTime(timestamp), "", callType, timestamp);
			lookupNumber(itemView, number);
		}
		return itemView;

	}
	private long now;
	private long yesterdayStart;
	private long todayStart;
	/**
	 * Snapshots the current time and the local midnights that start today and yesterday.
	 * formatTime compares against these values, so labels stay as computed until this runs again.
	 */
	public void refreshClock(){
		now = System.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		todayStart = c.getTimeInMillis();
		yesterdayStart = todayStart - DateUtils.DAY_IN_MILLIS;
	}
	/**
	 * Takes the first bucket that matches: under a minute since now gives seconds, before
	 * yesterday's midnight gives the date, and before today's midnight gives "yesterday".
	 * Otherwise, more than an hour gives whole hours and anything else gives whole minutes. E.g. a
	 * call from today 90 minutes ago gives 5,400,000 / 3,600,000 = 1, so "1 hour ago"; one 45
	 * minutes ago gives "45 mins ago". Because the seconds check comes first, a call under a
	 * minute old reads in seconds even if it crossed midnight.
	 */
	public String formatTime(long timestamp) {
		long interval = now -timestamp;
		String pattern;
		if(interval < DateUtils.MINUTE_IN_MILLIS){
			pattern = interval/1000+" secs ago";
		} else if(timestamp - yesterdayStart < 0){
			pattern = dateFormat.format(new Date(timestamp));
		} else if (timestamp - todayStart < 0) {
			pattern  = "yesterday";
		} else if(interval > DateUtils.HOUR_IN_MILLIS){
			long i = interval / DateUtils.HOUR_IN_MILLIS;
			pattern = i+ (i == 1?" hour ago":" hours ago");
		}
		else{
			long i = interval / DateUtils.MINUTE_IN_MILLIS;
			pattern  = i+ (i == 1?" min ago":" mins ago");
		}
		return pattern;
	}
	/**
	 * Shuts down the background lookup queue; the fragment calls this when its view is destroyed.
	 */
	public void cancelLookups(){
		taskQueue.shutdown();
	}
}
