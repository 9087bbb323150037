package substrings;

public final class SubstringHelper {

    /** Drops n2 leading and n trailing characters: (1, 1, "\"ssid\"") gives "ssid". */
    public static String stripSuffix(final int n, final int n2, final String s) {
        return s.substring(n2, s.length() - n);
    }
}
