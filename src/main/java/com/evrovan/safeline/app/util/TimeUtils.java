/*
 * Formats times for display using format strings from resources. formatDateTime prints a
 * millisecond timestamp in a fixed English locale. formatDuration breaks a seconds count into
 * years, days, hours, minutes and seconds.
 */
package com.evrovan.safeline.app.util;

import android.content.Context;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * 将以毫秒为单位的时间按资源中的格式格式化为完整的日期时间字符串。
	 */
	public static String formatDateTime(long time) {
		String formatStr = getResourceString(R.string.sfl_time_format_week_day_month_year_time);
		// Locale.ENGLISH keeps day and month names in English whatever the device language.
		SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.ENGLISH);
		return format.format(new Date(time));
	}

	/**
	 * 将以秒为单位的时长规整为可读性较高的"年,天,小时,分钟,秒"的组合。
	 */
	public static String formatDuration(long seconds) {
		// Parts are prepended with insert(0), so they end up ordered from the largest unit to
		// seconds.
		StringBuffer sb = new StringBuffer();

		// The seconds part is always shown, so 0 gives just "0" in the seconds format.
		long s = seconds % 60;
		sb.append(String.format(Locale.getDefault(), getResourceString(R.string.sfl_time_format_secs), (int) s));

		long totalMinutes = seconds / 60;
		long m = totalMinutes % 60;
		// Each larger unit is added only if the total above it is positive. For 90061 seconds: 1
		// second, 1501 minutes giving 1 minute, 25 hours giving 1 hour, and 1 day, so years are
		// skipped.
		if (totalMinutes > 0) {
			sb.insert(0, String.format(Locale.getDefault(), getResourceString(R.string.sfl_time_format_mins), (int) m));

			long totalHours = totalMinutes / 60;
			long h = totalHours % 24;
			if (totalHours > 0) {
				sb.insert(0, String.format(Locale.getDefault(), getResourceString(R.string.sfl_time_format_hours), (int) h));

				long totalDays = totalHours / 24;
				// A year is counted as 365 days; leap days are ignored.
				long d = totalDays % 365;
				if (totalDays > 0) {
					sb.insert(0, String.format(Locale.getDefault(), getResourceString(R.string.sfl_time_format_days), (int) d));

					long y = totalDays / 365;
					if (y > 0) {
						sb.insert(0, String.format(Locale.getDefault(), getResourceString(R.string.sfl_time_format_years), (int) y));
					}
				}
			}
		}

		return sb.toString();
	}

	private static Context context;

	/**
	 * Caches the application context on first use, so AppContextHolder must be initialized by
	 * then.
	 */
	private static String getResourceString(int resid) {
		if (context == null)
			context = AppContextHolder.getAppContext().getContext();

		return context.getString(resid);
	}

}
