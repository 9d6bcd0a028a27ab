/*
 * Builds and posts status-bar notifications for blocked calls, hidden numbers, missed calls and
 * app updates using custom RemoteViews layouts. Each public method fills a title and body into a
 * layout and passes it, with a target intent, to postNotification. notifyWithLayout also stamps
 * the current time as HH:mm. postNotification always posts under id 1, so each new notification
 * replaces the previous one from this helper.
 */
package com.evrovan.safeline.app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.DateUtil;
import com.evrovan.safeline.app.blocklist.BlockCallListActivity;
import com.evrovan.safeline.app.blocklist.CallPhoneActivity;
import com.evrovan.safeline.app.util.LogProxy;

public class NotificationHelper {
	/**
	 * Extra key that is set to true on intents from the blocked-call notification.
	 */
	public static String clickFromNotifyKey = "click_from_notify";

	public void notifyHiddenNumber() {
		Context context = AppContextHolder.getAppContext().getContext();

		String title = context.getResources().getString(
				R.string.sfl_callblocker_hidden_number);

		// Uses the hidden-number string as the title and otherwise follows the blocked-call path.
		notifyBlockedCall(title);
	}

	public void notifyBlockedCall(String title) {
		Context context = AppContextHolder.getAppContext().getContext();
		String content = context.getResources().getString(
				R.string.sfl_call_blocked_by_safeline);
		Intent intent = new Intent(context, BlockCallListActivity.class);
		// CLEAR_TOP removes the activities above an existing list instance in its task instead of
		// stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(clickFromNotifyKey, true);
		notifyWithLayout(context, title, content,
				R.layout.sfl_block_call_notify_layout, intent);

		LogProxy.getInstance().record("notifi_bloc");

		// 更新电话拦截列表
		context.sendBroadcast(new Intent("block_number_refresh"));
	}

	public void notifyMissedCall(String name, String number) {
		Context context = AppContextHolder.getAppContext().getContext();
		String content = context.getResources().getString(
				R.string.sfl_one_missed_call);
		Intent intent = new Intent(context, CallPhoneActivity.class);
		intent.putExtra("call_number", number);
		// The number becomes the title when the name is null or empty, and it also travels to the
		// call screen under call_number.
		String title = (!TextUtils.isEmpty(name)) ? name : number;
		notifyWithLayout(context, title, content,
				R.layout.sfl_missed_call_notify_layout, intent);

		LogProxy.getInstance().record("notifi_miss");
	}

	/**
	 * notify appupdate notification
	 */
	public void notifyAppUpdate(String title, String context, Intent intent) {

		// Unlike the call notifications, no time text is set here; the parameter named context
		// holds the body text, while the real Context comes from the holder.
		Context ctx = AppContextHolder.getAppContext().getContext();
		RemoteViews remoteView = new RemoteViews(ctx.getPackageName(),
				R.layout.sfl_notify_appupdate_layout);
		remoteView.setTextViewText(R.id.sfl_tv_notify_title, title);
		remoteView.setTextViewText(R.id.sfl_tv_notify_context, context);
		postNotification(ctx, remoteView, intent);
	}
	
	

	private void notifyWithLayout(Context context, String title, String content,
			int remoteViewlayoutId, Intent intent) {

		RemoteViews remoteView = new RemoteViews(context.getPackageName(),
				remoteViewlayoutId);
		remoteView.setTextViewText(R.id.sfl_tv_notify_title, title);
		remoteView.setTextViewText(R.id.sfl_tv_notify_context, content);
		// 通知栏的时间与系统时间一致
		String SubTime;
		// Current time as 24-hour hours and minutes, for example 14:05.
		final String FormateDate = "HH:mm";
		SubTime = DateUtil.formatDate(System.currentTimeMillis(), FormateDate);
		remoteView.setTextViewText(R.id.sfl_tv_notify_time, SubTime);

		postNotification(context, remoteView, intent);
	}
	
	
	

	@SuppressWarnings("deprecation")
	private void postNotification(Context context, RemoteViews remoteView,
			Intent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.sfl_notice_icon_haomatong;
		notification.when = System.currentTimeMillis();
		// FLAG_AUTO_CANCEL removes the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = remoteView;

		// The current time cast to int, which may be negative, serves as the request code, so
		// successive PendingIntents are kept apart rather than merged by FLAG_UPDATE_CURRENT.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = pendingIntent;

		nm.notify(1, notification);
	}

}
