package format;

/** Generated message code: a builder started with text and two numbers between text pieces. */
public final class MessagePrefix {
    private MessagePrefix() {
    }

    /** prefix, first, middle, second, suffix. */
    public static StringBuilder buildMessage(int first, int second, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }
}
