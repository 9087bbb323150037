package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import app.strings.NativeCore;

import app.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;


/**
 * The `DateUtils` class contains a collection of utility functions for handling java.util
 * `Date` and `Calendar` objects.
 */
public final class DateUtils {

    public static final Logger logger = LoggerFactory.getLogger(DateUtils.class);
    /**
     * Any string that starts with an ASCII letter counts as already formatted.
     */
    public static final Pattern letterPattern = Pattern.compile("^[a-zA-Z]+"); //this fancy bit is the same as "startswith(letters from the alphabet)"
    public static final long SECOND = 1000;
    public static final long MINUTE = SECOND * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long WEEK = DAY * 7;
    /**
     * MONTH is a fixed 30 days and YEAR a fixed 365 days, with no calendar awareness.
     */
    public static final long MONTH = DAY * 30;
    public static final long YEAR = DAY * 365;

    /**
     * Format exactly as the server does (ISO 8601, in UTC timezone),
     * @param date   The Date to convert to string
     * @return The date in the server's format
     */
    public static String dateToServerIso8601(Date date) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        DateFormat iso8601Format =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // 'Z' is a literal in the pattern, so setting the UTC zone is what makes that suffix
        // accurate.
        iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso8601Format.format(date);
    }

    /**
     * Parse a date string in the server's format (ISO 8601, in UTC timezone).
     * @param dateString String to convert to date
     * @return The date returned
     */
    public static Date serverIso8601ToDate(String dateString) throws ParseException {
        // The literal 'Z' carries no zone information, so parsing must be told the input is UTC.
        DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso8601Format.parse(dateString);
    }

    /**
     * Converts date object to iso 8601 date string format.
     * @param date date object
     * @return iso 8601 date string format
     */
    public static String dateToIso8601(Date date) {
        DateFormat iso8601Format = new SimpleDateFormat(NativeCore.decode(852827522), Locale.US);
        iso8601Format.setTimeZone(TimeZone.getTimeZone(NativeCore.decode(1005880485)));
        return iso8601Format.format(date);
    }

    /**
     * Converts a calendar's time to an iso 8601 date string.
     * @param calendar calendar object
     * @return iso 8601 date string format
     */
    public static String calendarToISO8601(Calendar calendar) {
        // Formats in the default time zone. Only the calendar's instant is used; its own zone is
        // ignored.
        return new SimpleDateFormat(NativeCore.decode(2144581831), Locale.US).format(calendar.getTime());
    }

    /**
     * Parses an iso 8601 date string into a date object.
     * @param dateString date string
     * @return the parsed date
     */
    public static Date iso8601ToDate(String dateString) throws ParseException {
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(NativeCore.decode(1590035540), Locale.US);
        // Parse failures reach the caller as ParseException.
        date = simpleDateFormat.parse(dateString);
        return date;
    }

    /**
     * Converts to a string with a colon inserted before the last two characters of the offset.
     * @param date date object
     * @return String formatted with date time offset
     */
    public static String dateToISO8601(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(NativeCore.decode(1190921289), Locale.US);
        String dateString = dateFormat.format(date);
        int length = dateString.length();
        // Cuts at length - 4 and length - 2 and inserts a colon, so a string ending "-0700"
        // becomes "-07:00". The first two substrings rejoin unchanged.
        int threeDecimalPlaces = length - 4;
        dateString = dateString.substring(0, threeDecimalPlaces)
            + dateString.substring(threeDecimalPlaces, length - 2)
            + ':'
            + dateString.substring(length - 2);
        return dateString;
    }

    /**
     * Convert a date string to a display string.
     * @param dateString Date in string format
     * @return Date formatted nicely
     */
    public static String getYearMonthDateFormatted(String dateString) {
        Date date = null;
        final String LOG_ERROR = NativeCore.decode(113281819);

        //if we already have a formatted date then return it as is
        if (letterPattern.matcher(dateString).find()) {
            return dateString;
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(NativeCore.decode(477790327), Locale.getDefault());

        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            logger.error(LOG_ERROR, e.getMessage(), formatter.toPattern());
        }

        // The second pattern is tried only when the first one failed.
        if (date == null) {
            formatter = new SimpleDateFormat(NativeCore.decode(2053545728), Locale.getDefault());
            try {
                date = formatter.parse(dateString);
            } catch (ParseException e) {
                logger.error(LOG_ERROR, e.getMessage(), formatter.toPattern());
            }
        }

        // If both parses failed, the calendar keeps the current time, so the result describes now
        // rather than reporting an error.
        if (date != null) {
            calendar.setTime(date);
        }

        String formattedDate;
        Calendar now = Calendar.getInstance();
        // This window never crosses a year boundary: Dec 30 viewed on Jan 2 fails the YEAR check
        // and gets the long format. Future dates also get the long format.
        if (
            //the date is in the last week
            now.get(Calendar.ERA) == calendar.get(Calendar.ERA)
                && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.after(calendar)
                && now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) < 7) {

            if (isSameDay(calendar, Calendar.getInstance())) {
                formattedDate = NativeCore.decode(210044611);
            } else {
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                if (isSameDay(calendar, yesterday)) {
                    formattedDate = NativeCore.decode(2075957191);
                } else {
                    formatter = new SimpleDateFormat(NativeCore.decode(1079749997), Locale.getDefault());
                    formattedDate = formatter.format(calendar.getTime());
                }
            }
        } else {
            formatter = new SimpleDateFormat(NativeCore.decode(1420179621), Locale.getDefault());
            formattedDate = formatter.format(calendar.getTime());
        }

        return formattedDate;
    }

    /**
     * Convert the date to a given string format.
     * @param date date to turn to a string
     * @return Such string.
     */
    public static String dateToSimpleDateStr(final Date date) {
        return new SimpleDateFormat(NativeCore.decode(1822350620), Locale.US).format(date);
    }

    /**
     * Checks if 2 days are the same day.
     * @param date1 calendar 1
     * @param date2 calendar 2
     * @return isSameDay boolean
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        // Fields are read in each calendar's own time zone, so two calendars at the same instant
        // in different zones can differ.
        return date1.get(Calendar.ERA) == date2.get(Calendar.ERA)
            && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
            && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Get the date formatted with a pretty string representing "today" or "yesterday".
     * @param context Android Context that can be used to fetch strings from resources.
     * @param date Date to format
     * @return date with appropriate formatting based on whether it is today or yesterday
     */
    public static String getDayMonthDateFormatted(
        final Context context,
        final Date date) {

        String formattedDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar today = Calendar.getInstance();

        if (DateUtils.isSameDay(calendar, today)) {
            formattedDate = context.getString(R.string.today_label);
        }
        else {
            Calendar yesterday = Calendar.getInstance();
            // Calendar.add adjusts the year as well, so on Jan 1 this lands on Dec 31 of the
            // previous year.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (DateUtils.isSameDay(calendar, yesterday)) {
                formattedDate = context.getString(R.string.yesterday_label);
            }
            else {
                final SimpleDateFormat formatter = new SimpleDateFormat(
                    context.getString(R.string.day_month_date_format), Locale.getDefault());
                formattedDate = formatter.format(date);
            }
        }

        return formattedDate;
    }

    /**
     * Formats a date object to a displayable expanded format.
     *
     * @param date A valid Java Date object
     * @return String representation of provided date in expanded format
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToExpandedSimpleFormat(Date date) {
        SimpleDateFormat df = new SimpleDateFormat(NativeCore.decode(1232960825), Locale.US);
        return df.format(date);
    }

    /**
     * Formats a date object with year, month, day and time in the default locale.
     *
     * @param date A valid Java Date object
     * @return String representation of provided date
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToYearMonthDayTimeSimpleFormat(Date date) {
        // No locale is given, so the output follows the device's default locale.
        return new SimpleDateFormat(NativeCore.decode(1208530773)).format(date).toString();
    }

    /**
     * Parses a date string, falling back to the current date if it cannot be parsed.
     *
     * @param datestring A date string
     * @return the parsed date, or now if parsing failed
     */
    public static Date convertToDate(String datestring) {
        final Date date;
        final DateFormat formatter = new SimpleDateFormat(NativeCore.decode(925603575), Locale.getDefault());
        try {
            // DateFormat.parse(String) may stop before the end of the text, so trailing characters
            // are not rejected.
            date = formatter.parse(datestring);
            return date;
        }
        catch (ParseException e) {
            // A failed parse cannot be told apart from a successful parse of the current time.
            return new Date();
        }
    }

    /**
     * Return whether now is after the given hour in the local timezone.
     *
     * @param context Context for getting local timezone.
     * @param hours Hour in 24hour time to compare to.
     * @return true if it is after the given hour in the local timezone.
     */
    public static boolean isAfterHourInLocalTime(Context context, int hours) {
        // Only the hour is replaced; minutes, seconds and millis keep their current values. At
        // 14:30, hours = 13 gives 13:30 today, which is before now, so the result is true; hours =
        // 15 gives false. Calendars are lenient, so hours = 24 moves to 00:30 on the next day.
        Calendar queryCal = getLocalTimezoneCalendar(context);

        // Create the query timestamp.
        queryCal.set(Calendar.HOUR_OF_DAY, hours);

        // Get current time from a new calendar instance.
        return getLocalTimezoneCalendar(context).after(queryCal);
    }

    /**
     * @return a calendar for the locale from the system configuration, or the default one.
     */
    public static Calendar getLocalTimezoneCalendar(Context context) {
        Configuration config = new Configuration();
        Settings.System.getConfiguration(context.getContentResolver(), config);
        // Only the locale comes from settings. The time zone is always the default one.
        if (config.locale == null) {
            return Calendar.getInstance();
        } else {
            return Calendar.getInstance(config.locale);
        }
    }

    /**
     * Round a duration in seconds to the nearest minute.
     * @param seconds duration in seconds
     * @return the duration in seconds, rounded to the nearest minute
     */
    public static int roundSecondsUp(int seconds) {
        // Rounds to the nearest minute, with halves going up: 89 gives 60, 90 gives 120, and 29
        // gives 0.
        return (int) (Math.round(seconds / 60.0f) * 60);
    }

    /** Parse a date string in UTC.
     *
     * @return the parsed date
     */
    public static Date getFromStringWithISO8601TZ(final String input) throws ParseException {
        final DateFormat formatter = new SimpleDateFormat(NativeCore.decode(2021503922), Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(NativeCore.decode(824152631)));
        return formatter.parse(input);
    }

    public static String dateToLocalTimeZone(Date date) {
        // Local timeZone
        DateFormat format = new SimpleDateFormat(NativeCore.decode(292804519), Locale.US);
        // Uses the default zone at call time, so the same Date can format differently after a zone
        // change.
        format.setTimeZone(TimeZone.getDefault());

        return format.format(date);
    }

    /**
     * Convert a Date to a server-compatible date string.
     * @param date
     * @return date as a String
     */
    public static String dateToFakeISO8601(Date date) {
        // No zone is set, so this formats in the default time zone. fakeISO8601ToDate parses the
        // same way, so a round trip only holds under the same default zone.
        DateFormat format = new SimpleDateFormat(NativeCore.decode(570637684), Locale.US);
        return format.format(date);
    }

    /**
     * Convert a String with a server-compatible format to a Date.
     * @param date
     * @return the parsed date
     */
    public static Date fakeISO8601ToDate(String date) throws ParseException {
        DateFormat formatter = new SimpleDateFormat(NativeCore.decode(61523385), Locale.US);
        return formatter.parse(date);
    }

    /**
     * Format an integer in milliseconds into a minutes and seconds format.
     * @param milliseconds milliseconds to format
     * @return pretty time formatted string
     */
    public static String getPrettyMinutesDuration(long milliseconds) {
        // Counts whole minutes and truncates leftover milliseconds. For example, 125000 gives 2
        // minutes and 5 seconds, and since 5 is single-digit the padding string is placed before
        // it.
        Long minutes = milliseconds / MINUTE;
        Long seconds;

        milliseconds -= minutes * MINUTE;
        seconds = milliseconds / SECOND;

        String formattedString = minutes.toString() + NativeCore.decode(1854400662);

        //pad single-digit seconds
        if (seconds <= 9) {
            formattedString += NativeCore.decode(1441951443);
        }

        formattedString += seconds.toString();

        return formattedString;
    }

    /**
     * Format the date with the localized hour and minute format.
     * @return the formatted date
     */
    public static String dateToHourMinFormatted(final Context context, final Date date) {
        final SimpleDateFormat formatter =
                new SimpleDateFormat(context.getString(R.string.hour_min_format), Locale.getDefault());

        return formatter.format(date);
    }

    /**
     * Format the date with the localized hour, minute, month, date and year format.
     *
     * @return the formatted date
     */
    public static String dateToHourMinMonthDateYearFormatted(final Context context, final Date date) {
        final SimpleDateFormat formatter =
            new SimpleDateFormat(context.getString(R.string.hour_min_month_date_year_format), Locale.getDefault());

        return formatter.format(date);
    }

    /**
     * Sets calendar to midnight using 24 hour time.
     * @param calendar calendar object.
     */
    public static void setToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Number of whole days elapsed since the given date.
     *
     * @param date date.
     * @return elapsed days.
     */
    public static int toElapsedDays(Date date) {
        // Integer division truncates, so 47 hours ago gives 1. A future date gives 0 or a negative
        // count.
        return (int) ((System.currentTimeMillis() - date.getTime()) / (1000*60*60*24));
    }

    /**
     * @return whether the date stamp is at least the given number of days old.
     */
    public static boolean isOlderThanXDays(long dateStamp, int days) {
        // Inclusive: a stamp exactly days * DAY old counts as older. days is widened to long
        // before the multiply.
        return dateStamp <= System.currentTimeMillis() - (days * DAY);
    }

    /**
     * @return whether the current date stamp is older than a week.
     */
    public static boolean isOlderThanAWeek(long dateStamp) {
        return isOlderThanXDays(dateStamp, 7);
    }

    /**
     * @return whether the current date stamp is older than a day.
     */
    public static boolean isOlderThanADay(long dateStamp) {
        return isOlderThanXDays(dateStamp, 1);
    }

    /**
     * @return the day of the year with the beginning of the year being 1
     */
    public static long getDayOfYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Uses the default zone, and January 1 gives 1.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the timestamp as month name, day of month and year.
     */
    public static String timestampToCalendarDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int month = calendar.get(Calendar.MONTH);
        String[] months = new DateFormatSymbols().getMonths();
        // Month names come from the default locale. A month index outside 0..11 appends the text
        // null.
        StringBuilder formattedDate = new StringBuilder().append(month >= 0 && month <= 11 ? months[month] : null)
            .append(NativeCore.decode(11582536))
            .append(calendar.get(Calendar.DAY_OF_MONTH))
            .append(NativeCore.decode(969450347))
            .append(calendar.get(Calendar.YEAR));
        return formattedDate.toString();
    }

    /**
     * @return a timestamp in millis for a time that is xDaysAgo days before right now.
     * For example, param of 30 returns a timestamp from 30 days ago.
     */
    public static long getTimeStampBeforeXDays(int xDaysAgo) {
        // A negative argument gives a future timestamp.
        return System.currentTimeMillis() - (DAY * xDaysAgo);
    }

    /**
     * Format a date string as month and year.
     * @return The date, formatted
     */
    public static String getMonthYearFormattedDate(String dateString) {
        Date date = null;
        final String LOG_ERROR = NativeCore.decode(1851811200);

        //if we already have a formatted date then return it as is
        if (letterPattern.matcher(dateString).find()) {
            return dateString;
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(NativeCore.decode(725727512), Locale.getDefault());

        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            logger.error(LOG_ERROR, e.getMessage(), formatter.toPattern());
        }

        // Same two-pattern fallback as getYearMonthDateFormatted. If both parses fail, the current
        // month is formatted.
        if (date == null) {
            formatter = new SimpleDateFormat(NativeCore.decode(1560577260), Locale.getDefault());
            try {
                date = formatter.parse(dateString);
            } catch (ParseException e) {
                logger.error(LOG_ERROR, e.getMessage(), formatter.toPattern());
            }
        }

        if (date != null) {
            calendar.setTime(date);
        }

        formatter = new SimpleDateFormat(NativeCore.decode(1364620786), Locale.getDefault());

        return formatter.format(calendar.getTime());
    }

    /**
     * @return whether a time stamp is within the last x minutes.
     */
    public static boolean isWithinLastXMinutes(long dateStamp, int minutes) {
        // Strict: a stamp exactly the given number of minutes old is not within, while a future
        // stamp always is.
        return (System.currentTimeMillis()) - (MINUTE * minutes) < dateStamp;
    }
}
