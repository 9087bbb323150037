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

    public static String appendDecoded(String data, int offset, int length, int key, StringBuilder message) {
        return format(data, offset, length, key, message);
    }

    public static String decode(String data, int offset, int length, int key, StringBuilder message) {
        return format(data, offset, length, key, message);
    }
}
