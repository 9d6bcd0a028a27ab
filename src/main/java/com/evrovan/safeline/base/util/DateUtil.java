/*
 * Formats epoch milliseconds with the given pattern in the default locale and time zone; a new
 * formatter per call avoids sharing a SimpleDateFormat across threads.
 */
package com.evrovan.safeline.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static String formatDate(long date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(new Date(date));
	}
}
