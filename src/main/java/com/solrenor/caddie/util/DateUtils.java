/*
 * Turns date-time strings into day labels relative to today, and formats dates in the same
 * pattern.
 */
package com.solrenor.caddie.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Offsets from -2 to 2 map to fixed Chinese words for the five days around today; any other
	 * offset falls through to a month and day label.
	 */
	private static String relativeDayName(int offset, Calendar cal) {

		switch (offset) {
		case -2:
			return "前天";
		case -1:
			return "昨天";
		case 0:
			return "今天";
		case 1:
			return "明天";
		case 2:
			return "后天";
		}
		// getMonth is zero-based, so it adds 1, and the day is zero-padded: March 7 gives "3,07".
		return cal.getTime().getMonth() + 1 + "," + (cal.getTime().getDate() < 10 ? "0" + cal.getTime().getDate() : cal.getTime().getDate());
	}

	/**
	 * Input must match "yyyy-MM-dd HH:mm:ss"; an unparsable string prints the stack trace and
	 * returns null.
	 */
	public static String formatRelativeDate(String time) {

		Calendar cal = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// Today is formatted and re-parsed with a zeroed time so both calendars start from
			// midnight.
			String nowDateTime = sdf.format(new Date());
			String[] nowParts = nowDateTime.split(" ");
			now.setTime(sdf.parse(nowParts[0] + " 00:00:00"));
			now.set(Calendar.HOUR_OF_DAY, 0);
			now.set(Calendar.MINUTE, 0);
			now.set(Calendar.SECOND, 0);
			cal.setTime(sdf.parse(time));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);

		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		// Both calendars sit at midnight, so the gap divided by 86,400,000 ms and rounded gives whole
		// days, also across a daylight-saving change (a 23 or 25 hour day).
		int dayDiff = (int) Math.round((cal.getTimeInMillis() - now.getTimeInMillis()) / (24 * 3600 * 1000.0));
		return relativeDayName(dayDiff, cal);
	}

	/**
	 * Uses the default time zone and locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(Date date) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
}
