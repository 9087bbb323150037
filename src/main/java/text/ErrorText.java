package text;

/** An exception's text for a message: its class name and message, or "null". */
public final class ErrorText {
    private ErrorText() {
    }

    public static String describe(Throwable error) {
        return String.valueOf(error);
    }
}
