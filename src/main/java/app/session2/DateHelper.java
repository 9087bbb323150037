/*
 * Parses date text against a list of candidate patterns, formats dates back to text, and wraps a
 * Calendar that holds one instant. parseAny calls parseWith for each pattern in lenient mode and
 * keeps the successful patterns and dates in two lists whose positions match. It then passes both
 * lists to findMatchingDate, which picks one result. The static locale is shared by every
 * formatter built here, and failures surface as ConfigException with code 202.
 */
package app.session2;

import app.compat2.XChaCha20KeyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import app.strings.NativeCore;

public class DateHelper {

  /**
   * Every constructor sets this, so toString and formatInFixedZone can read it without a null
   * check.
   */
  public Calendar calendar = null;

public static final String DEFAULT_PATTERN = StringDecoder.decode("", 0, 19, 70);
    /** The pattern that certificate dates are shown in: the default one. */
    public static final String PATTERN_ISO = DEFAULT_PATTERN;

public static final  String FIRST_PATTERN = StringDecoder.decode("", 19, 24, 100);
    public static final  String SECOND_PATTERN = StringDecoder.decode("", 43, 26, 5);
    public static final  String THIRD_PATTERN = StringDecoder.decode("", 69, 19, 5);
    public static final  String FOURTH_PATTERN = StringDecoder.decode("", 88, 21, 4);
    public static final  String TWENTY_FIRST_PATTERN =
            StringDecoder.decode("", 109, 20, 121);

    static {
        StringDecoder.decode("", 129, 18, 113);
        StringDecoder.decode("", 147, 24, 52);
    }

    /**
     * Order matters, because findMatchingDate falls back to the earliest successful pattern, so
     * earlier entries win by default.
     */
    public static final String[] PATTERNS = {
            DateHelper.FIRST_PATTERN,
            DateHelper.SECOND_PATTERN,
            DateHelper.THIRD_PATTERN,
            DateHelper.FOURTH_PATTERN,
            DateHelper.DEFAULT_PATTERN,
            StringDecoder.decode("", 171, 29, 80),
            StringDecoder.decode("", 200, 29, 125),
            StringDecoder.decode("", 229, 27, 65),
            StringDecoder.decode("", 256, 30, 4),
            StringDecoder.decode("", 286, 19, 113),
            StringDecoder.decode("", 305, 16, 43),
            StringDecoder.decode("", 321, 29, 67),
            StringDecoder.decode("", 350, 25, 32),
            StringDecoder.decode("", 375, 13, 65),
            StringDecoder.decode("", 388, 15, 85),
            StringDecoder.decode("", 403, 17, 32),
            StringDecoder.decode("", 420, 15, 65),
            StringDecoder.decode("", 435, 16, 60),
            StringDecoder.decode("", 451, 18, 109),
            StringDecoder.decode("", 469, 18, 57),
            DateHelper.TWENTY_FIRST_PATTERN,
            StringDecoder.decode("", 487, 20, 82),
    };
    /**
     * Mutable and shared: changing it affects all later parsing and formatting in every caller.
     */
    public static Locale locale = Locale.US;

    /**
     * Returns null instead of throwing on any failure, including text no pattern fits, so callers
     * must test for null. Setting strict turns leniency off, so out-of-range fields are rejected
     * rather than rolled over.
     */
    public static Date parseWith(String pattern, String val, boolean strict) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern, locale);

            // Patterns ending with this suffix are parsed in a fixed named zone instead of the
            // default zone.
            if (pattern.endsWith(StringDecoder.decode("", 507, 3, 126))) {
                df.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 510, 3, 28)));
            }
            df.setLenient(!strict);
            return df.parse(val);
        } catch (Exception e) {
        }
        return null;
    }

    public DateHelper() {
        this(new Date());
    }

    public DateHelper(Date d) {
        calendar = Calendar.getInstance();
        calendar.setTime(d);
    }

    public DateHelper(long d) {
        calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        // Sets the time while a fixed zone is active, then restores the previous zone

        calendar.setTimeZone(TimeZone.getTimeZone(IntFormatter.decode(592, 3, 117)));
        calendar.setTime(new Date(d));
        calendar.setTimeZone(tz);
    }

    @Override
    public String toString() {
        // Goes through format2, so a formatting failure here becomes a ConfigException.
        return format2(calendar.getTime(), DEFAULT_PATTERN);
    }

    /**
     * Throws ConfigException when no pattern matches and also when anything inside the try fails,
     * because the catch swallows the error and falls through to the throw.
     */
    public static Date parseAny(String date1, String[] patterns) {
        try {
            Vector datesFound = new Vector();
            Vector patternsMatch = new Vector();
            for(int pos = 0; pos < patterns.length; pos++) {
                Date d = parseWith(patterns[pos], date1, false);
                if (d!=null) {
                    patternsMatch.add(patterns[pos]);
                    datesFound.add(d);
                }
            }
            // Example: with three patterns where only entries 0 and 2 parse, patternsMatch is [p0,
            // p2] and datesFound holds their dates at the same indexes.
            Date date = findMatchingDate(patternsMatch,datesFound, date1);
            if (date != null) {
                return date;
            }
        }
        catch(Exception e) {
        }

        throw new ConfigException(null, 202, StringDecoder.decode("", 516, 36, 63));
    }

    // Prefers the last candidate whose pattern and input match in suffix and trimmed length, else the first one
    public static Date findMatchingDate(Vector patternsMatch, Vector datesFound, String date1) {
        // With no matches this returns null, which parseAny turns into ConfigException.
        if (patternsMatch.size() == 0) {
            return null;
        }
        // Walks backwards, so among the candidates that pass the suffix test, the later one in the
        // list wins.
        for(int i = patternsMatch.size() - 1; i>=0 ; i--) {
            String pattern = (String) patternsMatch.get(i);
            if (pattern.endsWith(StringDecoder.decode("", 513, 3, 93))) {
                if (date1.endsWith(NativeCore.d(894382824))) {
                    String p1 = XChaCha20KeyManager.stripSuffix(3, 0, pattern);
                    String p2 = XChaCha20KeyManager.stripSuffix(1, 0, date1);
                    // Applies stripSuffix to both the pattern and the input, then compares their
                    // lengths. Equal lengths select this candidate.
                    if (p1.length() == p2.length()) {
                        return (Date) datesFound.get(i);
                    }
                }
            }

        }
        // Falls back to the first successful pattern. In the example above, that is p0's date when
        // p2 fails the test.
        return (Date) datesFound.get(0);
    }

   public static String format2(Date d, String pattern) {
        try {
            SimpleDateFormat dt = new SimpleDateFormat(pattern, locale);
            return dt.format(d);
        } catch (Exception e) {
          // Any failure, such as a null date or an invalid pattern, is reported as ConfigException
          // code 202.
          throw new ConfigException(null, 202, StringDecoder.decode("", 552, 40, 87));
        }
    }

    /**
     * Formats the held time in a fixed time zone.
     * @param pattern the date pattern to format with
     *
     * @return the formatted time
     */
    public String formatInFixedZone(String pattern) {
      // Works on a clone, so the zone of the held calendar is left unchanged.
      Calendar zonedCalendar = (Calendar) calendar.clone();
      zonedCalendar.setTime(calendar.getTime());
      zonedCalendar.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 598, 3, 115)));
      SimpleDateFormat df = new SimpleDateFormat(pattern, locale);
      // The formatter's own zone decides the printed fields, so this setting determines the
      // output.
      df.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", 601, 3, 30)));
      return df.format(zonedCalendar.getTime());
    }

}
