package app.session2;

/**
 * The session layer's error: a numeric code (-1 when none applies), a message and the cause it
 * wraps. Callers throw it from methods that do not declare it, so it is unchecked.
 */
public class ProtocolException extends RuntimeException {

    public int code;

    public ProtocolException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public ProtocolException(Throwable cause, String message) {
        this(cause, codeOf(cause), message);
    }

    public ProtocolException(Throwable cause, int code) {
        this(cause, code, messageOf(cause));
    }

    public ProtocolException(int code, String message) {
        this(null, code, message);
    }

    /** The code a failure carries: its own when it is a ProtocolException, else -1. */
    public static int codeOf(Throwable t) {
        return t instanceof ProtocolException ? ((ProtocolException) t).code : -1;
    }

    /** The message of a failure, or its class name when it has none. */
    public static String messageOf(Throwable t) {
        if (t == null) {
            return "";
        }
        String message = t.getMessage();
        return message != null ? message : t.getClass().getName();
    }

    public static String describe(Throwable t) {
        return messageOf(t);
    }

    public static String describeCause(Throwable t) {
        return messageOf(t);
    }

    public static String detailOf(Throwable t) {
        return messageOf(t);
    }
}
