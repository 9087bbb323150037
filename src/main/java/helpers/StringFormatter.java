package helpers;

/**
 * Formats a pattern with its arguments (Session.toString).
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }
}
