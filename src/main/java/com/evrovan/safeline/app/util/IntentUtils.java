/*
 * Starts system activities for phone tasks: placing a call, opening an SMS compose screen with or
 * without text, and opening the contacts editor to edit, add or add-or-edit an entry. Most methods
 * catch exceptions and report success as a boolean.
 */
package com.evrovan.safeline.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

public class IntentUtils {
	/**
	 * 拨打号码
	 * 
	 * @return 是否拨号成功
	 */
	public static boolean dial(Context context, String number) {
		try {
			// A null context, a null number or one that is blank after trimming returns false
			// without starting anything.
			if (context != null && number != null
					&& !"".equalsIgnoreCase(number.trim())) {
				// ACTION_CALL places the call directly instead of opening the dialer; without call
				// permission startActivity throws, and the catch returns false.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ number.trim()));
				context.startActivity(intent);
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * 发送短信. 跳转短信发送界面
	 */
	public static boolean sendSms(Context context, String number) {
		try {
			if (context != null && number != null
					&& !"".equalsIgnoreCase(number.trim())) {
				// ACTION_SENDTO with an smsto: URI opens the messaging app's compose screen for
				// that number.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
						+ number));
				context.startActivity(intent);

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 带短信内容的短信发送请求。如果内容为空，则转为普通的短信发送请求。
	 */
	public static boolean sendSmsWithBody(Context context, String number,
			String smsBody) {
		// An empty or null body falls back to the plain compose request, so the number rules of
		// sendSms apply.
		if (smsBody == null || smsBody.isEmpty()) {
			return sendSms(context, number);
		}

		if (context != null) {
			if (number == null) {
				// A null number becomes empty, so the compose screen opens with no recipient but
				// with the body filled in.
				number = "";
			}

			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ number));
			// The "sms_body" extra fills in the message text.
			intent.putExtra("sms_body", smsBody);
			context.startActivity(intent);
		}
		return false;
	}

	public static boolean editContact(Context context, String name) {
		try {
			ContentResolver resolver = context.getContentResolver();
			// Finds data rows whose display name exactly equals name; if none match, reading the
			// cursor throws and the catch returns false.
			Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] {
					Data._ID, Data.LOOKUP_KEY }, Data.DISPLAY_NAME + " = ?",
					new String[] { name }, null);

			cursor.moveToNext();

			String key = cursor.getString(cursor.getColumnIndex(Data.LOOKUP_KEY));
			long id = cursor.getLong(cursor.getColumnIndex(Data._ID));

			// Builds the contact's lookup URI from the first row's id and lookup key.
			Uri uri = Contacts.getLookupUri(id, key);

			cursor.close();

			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setDataAndType(uri, Contacts.CONTENT_ITEM_TYPE);
			// Asks the contacts editor to close after saving, so the user comes back to this app.
			intent.putExtra("finishActivityOnSaveCompleted", true);
			context.startActivity(intent);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static void insertContact(Context context, String number) {
		try {
			Intent intent = new Intent(Intent.ACTION_INSERT);
			// Opens the new-contact screen with the number already filled in through the "phone"
			// extra.
			intent.setType("vnd.android.cursor.dir/raw_contact");
			intent.putExtra("phone", number);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void insertOrEditContact(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/person");
		intent.setType("vnd.android.cursor.item/contact");
		// Each setType replaces the previous type, so the intent is sent with the raw_contact item
		// type.
		intent.setType("vnd.android.cursor.item/raw_contact");
		intent.putExtra("phone", number);
		intent.putExtra("phone_type", 3);
		context.startActivity(intent);
	}

}
