package text;

/** Puts a prefix before a value. */
public final class StringPrefixUtils {
    private StringPrefixUtils() {
    }

    /** The prefix, the separator, then the value: joinWithPrefix("v", ":", "p") is "p:v". */
    public static String joinWithPrefix(String value, String separator, String prefix) {
        return prefix + separator + value;
    }
}
