/*
 * Time helpers: a coarse elapsed-time label, and calendar-day comparison through Calendar in the
 * default time zone.
 */
package me.melnedor.base.common;

import android.content.res.Resources;

import java.util.Calendar;
import java.util.Date;

import me.melnedor.cbre.boulevard.R;

public class TimeUtils {

	/**
	 * Formats elapsed time based on reference point of now.
	 */
	public static final String[] formatElapsedTime(final Resources res, final long time) {
		String[] elapsed = new String[2];
		long now = System.currentTimeMillis();
		// Whole seconds elapsed; a future time gives a negative count, which stays in seconds.
		long delta = (now - time) / 1000;

		// The singular string is chosen only when the count is exactly 1.
		String scale = res.getString(delta == 1 ? R.string.second : R.string.seconds);
		elapsed[0] = String.valueOf(delta);
		// Each unit is truncated before the next test: 7,300 seconds gives 121 minutes, then 2
		// hours. A month counts as 30 days, so 45 days becomes 1 month.
		if (delta >= 60) {
			delta /= 60;
			scale = res.getString(delta == 1 ? R.string.minute : R.string.minutes);
			if (delta >= 60) {
				delta /= 60;
				scale = res.getString(delta == 1 ? R.string.hour : R.string.hours);
				if (delta >= 24) {
					delta /= 24;
					scale = res.getString(delta == 1 ? R.string.day : R.string.days);
					if (delta >= 30) {
						delta /= 30;
						scale = res.getString(delta == 1 ? R.string.month : R.string.months);
					}
				}
			}
			elapsed[0] = String.valueOf(delta);
		}

		elapsed[1] = scale;
		return elapsed;
	}

	/**
	 * Convenience method.
	 * @return A calendar of now.
	 */
	public static Calendar now() {
	    return calendarOf(new Date());
	}

	public static Calendar calendarOf(Date date) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    return cal;
	}

	public static boolean isSameDay(Date date1, Date date2) {
	    Calendar cal1 = calendarOf(date1);
	    Calendar cal2 = calendarOf(date2);
	    // Matching era, year and day of year means the same calendar day in the default time zone.
	    return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
	            && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
	            && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

}
