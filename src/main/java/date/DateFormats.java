/*
 * Builds SimpleDateFormat instances fixed to US symbols and an optional time zone, and uses them
 * to write and read UTC timestamps. A new formatter is created on each call, since a
 * SimpleDateFormat keeps mutable state and is not thread-safe.
 */
package date;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {

	public static final TimeZone UTC =
			TimeZone.getTimeZone("UTC");

	/**
	 * A fixed offset twelve hours behind UTC, with no daylight saving.
	 */
	public static final TimeZone GMT_MINUS_12 =
			TimeZone.getTimeZone("GMT-12:00");

	/**
	 * US symbols keep month and day names the same whatever the device locale. A null zone leaves
	 * the JVM default zone in place.
	 */
	public static SimpleDateFormat newFormat(final String format, final TimeZone zone) {
		final SimpleDateFormat ret =
				new SimpleDateFormat(format, new DateFormatSymbols(Locale.US));
		if (zone != null) ret.setTimeZone(zone);
		return ret;
	}

	/**
	 * Formats a date as ISO 8601 in UTC, with milliseconds: 2024-05-01T10:15:30.000Z.
	 */
	public static String formatUtc(final Date date) {
		return newFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC).format(date);
	}

	/**
	 * Parses an ISO 8601 UTC time, with or without milliseconds.
	 */
	public static Date parseUtc(final String text) throws ParseException {
		// Tries the millisecond pattern first and, on ParseException, retries with whole seconds
		// for text that has no fractional part. A failure of the second parse propagates.
		try {
			return newFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC).parse(text);
		} catch (ParseException e) {
			return newFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", UTC).parse(text);
		}
	}

}
