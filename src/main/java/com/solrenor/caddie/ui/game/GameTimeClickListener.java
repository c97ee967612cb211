package com.solrenor.caddie.ui.game;

import android.view.View;

import java.util.GregorianCalendar;

/**
 * Reads the pickers into the start time item text and into startTime in milliseconds.
 */
class GameTimeClickListener implements View.OnClickListener {

	final CreateGameActivity activity;
	
	GameTimeClickListener(CreateGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.timeDialog.dismiss();

		int year = activity.datePicker.getYear();
		// The month is zero-based, so the text adds 1 and the calendar takes it as is.
		int month = activity.datePicker.getMonth();
		int day = activity.datePicker.getDayOfMonth();
		int hour = activity.timePicker.getCurrentHour();
		int minute = activity.timePicker.getCurrentMinute();

		activity.startTimeItem.setContent(startTimeText(year, month, day, hour, minute));

		GregorianCalendar c = new GregorianCalendar(year, month, day, hour,
				minute);

		activity.startTime = c.getTimeInMillis();
	}

	/**
	 * The start time item text for a zero-based month and a 24-hour hour, shown in 12-hour form.
	 */
	static String startTimeText(int year, int month, int day, int hour, int minute) {
		String amPm = "上午";
		// 12 小时制显示，日历仍使用 24 小时制
		int showHour = hour;

		// Example: 14:05 shows as "下午 2:5", while the calendar keeps hour 14; 12:05 shows as
		// "下午 12:5" and 0:05 as "上午 12:5".
		if (hour >= 12) {
			showHour = hour - 12;
			amPm = "下午";
		}
		if (showHour == 0) {
			showHour = 12;
		}

		return new StringBuilder().append(year).append("年")
				.append(month + 1).append("月").append(day).append("  ")
				.append(amPm).append(" ").append(showHour).append(":")
				.append(minute).toString();
	}

}
