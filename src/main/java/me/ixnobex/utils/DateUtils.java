package me.ixnobex.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;

/**
 * Class with utility methods for dealing with time-related stuff.
 *
 */
public class DateUtils {

	/**
	 * Formats the time elapsed since the given time as minutes, hours or days.
	 *
	 * @param time time in milliseconds
	 * @return formatted time string
	 */
	public static String formatTimeAgo(long time) {
		return formatMinutes(minutesSince(time));
	}

	/**
	 * Whole minutes from the given time to now, truncated: 150 seconds ago gives 2. Future times
	 * give 0.
	 */
	public static int minutesSince(long timeMillis) {
		int minutesSince = (int) ((GregorianCalendar.getInstance().getTimeInMillis() - timeMillis) / 60000);

		if (minutesSince < 0) {
			minutesSince = 0;
		}

		return minutesSince;
	}

	public static String formatLastSeen(Beacon item) {
		// 92 minutes falls in the hours band and is shown as "1h ".
		int result = 92; // fallback when no position is known
		if (item != null && item.getPosition() != null) {
			result = minutesElapsed(item.getPosition().getGpsTime());
		}
		return formatMinutes(result);
	}

	/**
	 * 0–59 gives "N min ", 60–2878 gives whole hours (150 gives "2h "), and 2879 and up gives
	 * whole days (2879 gives "1 " plus the days string).
	 */
	private static String formatMinutes(int result) {
		if (result <= 59) {
			return result + " min ";
		} else if (result >= 60 && result < 2879) {
			return result / 60 + "h ";
		} else {
			return result / 60 / 24 + " " + NotiOneApp.appContext.getString(R.string.days) + " ";
		}
	}

	public static int minutesElapsed(long timeInMillis) {

		int minutesElapsed = (int) ((GregorianCalendar.getInstance().getTimeInMillis() - timeInMillis) / 60000);

		if (minutesElapsed < 0) {
			minutesElapsed = 0;
		}

		return minutesElapsed;
	}

	/**
	 * Returns the current date with hour and minute reset and the given number of seconds set.
	 *
	 * @param seconds seconds to set
	 * @return resulting date
	 */
	public static Date midnightPlusSeconds(int seconds) {
		Calendar date = GregorianCalendar.getInstance();

		date.setTime(new Date());

		// HOUR_OF_DAY is the 24-hour field, so the base is 00:00 at any time of day.
		// Milliseconds are not reset, and seconds above 59 roll into minutes.
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, seconds);

		return date.getTime();
	}

	public static String formatTime(long time) {
		// "xx" is returned when formatting throws.
		String result = "xx";
		try {
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			result = timeFormat.format(new Date(time));
		} catch (Exception e) {
		}
		return result;
	}

	public static String formatDate(long time) {
		String result = "xx";
		try {
			// Three y letters print the full year, the same as yyyy.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy");
			result = dateFormat.format(new Date(time));
		} catch (Exception e) {
		}
		return result;
	}

	public static String formatWithPattern(long time, String pattern) {
		String result = "xx";
		try {
			// The UK locale fixes month and day names regardless of the device locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.UK);
			result = dateFormat.format(new Date(time));
		} catch (Exception e) {
		}
		return result;
	}

	public static String formatDateOrNoActivity(long time) {
		String result = "xx";
		try {
			// 0 means no activity. Real dates get a leading space.
			if (time != 0) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				result = " " + dateFormat.format(new Date(time));
			} else {
				result = NotiOneApp.appContext.getResources().getString(R.string.device_profile_no_activity);
			}

		} catch (Exception ignore) {
		}
		return result;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		// Compares calendar days in the default time zone by formatting both dates.
		DateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
		return fmt.format(date1).equals(fmt.format(date2));
	}


	public static String formatLastSeenTime(Beacon item) {
		String result = NotiOneApp.appContext.getString(R.string.no_data);

		// The item must be non-null, unlike in formatLastSeen.
		if (item.getPosition() != null) {
			result = formatTime(item.getPosition().getGpsTime());
		}

		return result;
	}
}
