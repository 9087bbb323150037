package date;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {

	public static final TimeZone UTC =
			TimeZone.getTimeZone("UTC");

	/**
	 * A fixed offset with no daylight saving shifts.
	 */
	public static final TimeZone GMT_MINUS_12 =
			TimeZone.getTimeZone("GMT-12:00");

	/**
	 * Locale.US symbols keep month and day names the same on every device locale; a null zone
	 * leaves the default zone in place.
	 */
	public static SimpleDateFormat newFormat(final String format, final TimeZone zone) {
		final SimpleDateFormat ret =
				new SimpleDateFormat(format, new DateFormatSymbols(Locale.US));
		if (zone != null) ret.setTimeZone(zone);
		return ret;
	}

}
