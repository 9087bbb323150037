/*
 * Parses ISO-8601-style timestamps starting at a ParsePosition into a Date. parseDate reads
 * fixed-width fields (four-digit year, then two digits each for month, day, hour, minute and
 * second), treats the '-' and ':' separators as optional, and uses matchesChar for the
 * bounds-checked separator tests and parseDigits for each numeric field. A date with nothing after
 * the day becomes local midnight. Otherwise a zone designator is required and selects the
 * calendar's zone. Index and number errors anywhere are rethrown as one ParseException.
 */
package app.date;


import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.strings.NativeCore;

public final class IsoDateParser {
    /**
     * Zone used for 'Z' and for the two offset strings skipped at the zone lookup, resolved once
     * from an encoded id.
     */
    public static final TimeZone timeZone = TimeZone.getTimeZone(NativeCore.d(527520433));

    /**
     * Returns false rather than throwing when i is at or past the end, so an optional separator at
     * the end of the text is safe to test.
     */
    public static boolean matchesChar(String str, int i, char c) {
        return i < str.length() && str.charAt(i) == c;
    }

    /**
     * Reads from position.getIndex() and moves the position past the consumed text only on
     * success. For "2024-03-05T10:15:30.5+01:00", year=2024, month=3, day=5, hour=10, minute=15,
     * second=30, millis=500, and the index ends at 27.
     */
    public static Date parseDate(String text, ParsePosition position) throws ParseException {
        try {
            int index = position.getIndex();
            int monthStart = index + 4;
            int year = parseDigits(index, monthStart, text);
            if (matchesChar(text, monthStart, '-')) {
                monthStart = index + 5;
            }
            int dayStart = monthStart + 2;
            int month = parseDigits(monthStart, dayStart, text);
            if (matchesChar(text, dayStart, '-')) {
                dayStart = monthStart + 3;
            }
            int offset = dayStart + 2;
            int day = parseDigits(dayStart, offset, text);
            boolean hasTime = matchesChar(text, offset, 'T');
            // Date-only input such as "20240305" ends exactly at offset 8, so it is built in the
            // JVM default zone with a zero time.
            if (!hasTime && text.length() <= offset) {
                Calendar calendar = new GregorianCalendar(year, month - 1, day);
                calendar.setLenient(false);
                position.setIndex(offset);
                return calendar.getTime();
            }
            int hour;
            int minute;
            int second;
            int millis;
            if (hasTime) {
                // Hour digits start at dayStart + 3, just past the 'T'.
                int minuteStart = dayStart + 5;
                hour = parseDigits(dayStart + 3, minuteStart, text);
                if (matchesChar(text, minuteStart, ':')) {
                    minuteStart = dayStart + 6;
                }
                int secondStart = minuteStart + 2;
                minute = parseDigits(minuteStart, secondStart, text);
                if (matchesChar(text, secondStart, ':')) {
                    secondStart = minuteStart + 3;
                }
                char next;
                // Seconds are optional: if 'Z', '+' or '-' follows the minutes, second and millis
                // stay zero.
                if (text.length() > secondStart && (next = text.charAt(secondStart)) != 'Z' && next != '+' && next != '-') {
                    offset = secondStart + 2;
                    second = parseDigits(secondStart, offset, text);
                    // Leap seconds are clamped to 59
                    if (second > 59 && second < 63) {
                        second = 59;
                    }
                    if (matchesChar(text, offset, '.')) {
                        // The first fraction digit sits right after the '.', so scanning for
                        // further digits starts one position later.
                        int fractionStart = secondStart + 3;
                        offset = secondStart + 4;
                        while (true) {
                            if (offset >= text.length()) {
                                offset = text.length();
                                break;
                            }
                            char digit = text.charAt(offset);
                            if (digit < '0' || digit > '9') {
                                break;
                            }
                            offset++;
                        }
                        // Only the first three fraction digits count as milliseconds
                        int fractionEnd = Math.min(offset, secondStart + 6);
                        millis = parseDigits(fractionStart, fractionEnd, text);
                        int fractionLength = fractionEnd - fractionStart;
                        // Scales short fractions to milliseconds: ".5" gives 5 * 100 = 500 and
                        // ".25" gives 25 * 10 = 250.
                        if (fractionLength == 1) {
                            millis *= 100;
                        } else if (fractionLength == 2) {
                            millis *= 10;
                        }
                    } else {
                        millis = 0;
                    }
                } else {
                    offset = secondStart;
                    millis = 0;
                    second = 0;
                }
            } else {
                // Reached when there is no 'T' but text follows the day. The time is zero, and the
                // next character must still be a zone designator.
                hour = 0;
                minute = 0;
                millis = 0;
                second = 0;
            }
            // A timestamp with a time part must end in a zone designator, so "2024-03-05T10:15"
            // fails here.
            if (text.length() <= offset) {
                throw new IllegalArgumentException(NativeCore.d(1312165964));
            }
            char zoneIndicator = text.charAt(offset);
            TimeZone zone = timeZone;
            int endIndex;
            if (zoneIndicator == 'Z') {
                endIndex = offset + 1;
            } else {
                if (zoneIndicator != '+' && zoneIndicator != '-') {
                    throw new IndexOutOfBoundsException(NativeCore.d(1865907321) + zoneIndicator + NativeCore.d(1877760993));
                }
                // The offset runs to the end of the text, so nothing may follow it.
                String zoneOffset = text.substring(offset);
                // An offset shorter than five characters, such as "+01", is padded with a fixed
                // suffix before its length sets endIndex.
                if (zoneOffset.length() < 5) {
                    zoneOffset = zoneOffset + NativeCore.d(1227222815);
                }
                endIndex = offset + zoneOffset.length();
                // These two fixed offset strings keep the default zone without a lookup.
                if (!zoneOffset.equals(NativeCore.d(1619154948)) && !zoneOffset.equals(NativeCore.d(27737646))) {
                    String zoneId = NativeCore.d(444053767) + zoneOffset;
                    zone = TimeZone.getTimeZone(zoneId);
                    String id = zone.getID();
                    // TimeZone.getTimeZone falls back to GMT for ids it does not know, so a
                    // resolved id that differs from the requested one, even after a character
                    // replacement, is rejected.
                    if (!id.equals(zoneId) && !id.replace(NativeCore.d(331067547), NativeCore.d(1109891272)).equals(zoneId)) {
                        throw new IndexOutOfBoundsException(NativeCore.d(397134602) + zoneId + NativeCore.d(1929216802) + zone.getID());
                    }
                }
            }
            Calendar calendar = new GregorianCalendar(zone);
            // Non-lenient, so out-of-range fields such as month 13 or day 32 throw
            // IllegalArgumentException from getTime, which the catch below turns into a
            // ParseException.
            calendar.setLenient(false);
            // MONTH is zero-based, so month - 1.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MILLISECOND, millis);
            position.setIndex(endIndex);
            return calendar.getTime();
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            String input = text == null ? null : NativeCore.d(993843761) + text + '"';
            String message = e.getMessage();
            String detail = message == null || message.isEmpty()
                    ? NativeCore.d(1481347984) + e.getClass().getName() + NativeCore.d(345989838)
                    : message;
            // The error offset is the starting index, because the position is only advanced on
            // success.
            ParseException parseException = new ParseException(NativeCore.d(306778115) + input + NativeCore.d(9569095) + detail, position.getIndex());
            parseException.initCause(e);
            throw parseException;
        }
    }

    /**
     * Parses str[beginIndex, endIndex) as a non-negative decimal. "2024" accumulates as -2, -20,
     * -202, -2024 and returns 2024. Character.digit also accepts non-ASCII Unicode decimal digits.
     */
    public static int parseDigits(int beginIndex, int endIndex, String str) throws NumberFormatException {
        if (beginIndex < 0 || endIndex > str.length() || beginIndex > endIndex) {
            throw new NumberFormatException(str);
        }
        String errorPrefix = NativeCore.d(1423007785);
        int index = beginIndex;
        // Accumulated negatively to avoid overflow, as in Integer.parseInt
        int result = 0;
        // An empty range skips both loops and returns 0.
        if (index < endIndex) {
            int digit = Character.digit(str.charAt(index), 10);
            if (digit < 0) {
                throw new NumberFormatException(errorPrefix + str.substring(beginIndex, endIndex));
            }
            result = -digit;
            index++;
        }
        while (index < endIndex) {
            int digit = Character.digit(str.charAt(index), 10);
            if (digit < 0) {
                throw new NumberFormatException(errorPrefix + str.substring(beginIndex, endIndex));
            }
            result = (result * 10) - digit;
            index++;
        }
        return -result;
    }
}
