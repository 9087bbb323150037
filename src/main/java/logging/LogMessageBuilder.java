package logging;

/**
 * Pieces of log and toString messages: a builder started with two strings, or a builder finished
 * with a value and a closing string.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder of(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String build(StringBuilder sb, Object value, String tail) {
        return sb.append(value).append(tail).toString();
    }

}
