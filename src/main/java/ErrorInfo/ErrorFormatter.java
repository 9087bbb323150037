package ErrorInfo;

/*
 * Stand-in for the hidden-string formatter of error messages: its string data was removed from
 * the tree (every caller passes ""). It appends an opaque token made from the int arguments
 * ("_A_B_C_") to the message built so far; it decodes nothing.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    public static String format(String data, int offset, int length, int key, StringBuilder message) {
        return message.append('_').append(offset).append('_').append(length).append('_')
                .append(key).append('_').toString();
    }

    /** A media player's error: the given texts before what and before extra. */
    public static String format(int what, int extra, String prefix, String separator) {
        return prefix + what + separator + extra;
    }

    public static String appendDecoded(String data, int offset, int length, int key, StringBuilder message) {
        return format(data, offset, length, key, message);
    }

    public static String decode(String data, int offset, int length, int key, StringBuilder message) {
        return format(data, offset, length, key, message);
    }
}
