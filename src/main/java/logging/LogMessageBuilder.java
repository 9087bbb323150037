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

    public static StringBuilder builderOf(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder builder(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder start(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder startBuilder(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder startMessage(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder begin(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder join(String first, String second) {
        return of(first, second);
    }

    public static StringBuilder withSeparator(String first, String separator) {
        return of(first, separator);
    }

    public static String build(StringBuilder sb, Object value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String tail) {
        return build(sb, value, tail);
    }

    public static String appendTail(StringBuilder sb, Object value, String tail) {
        return build(sb, value, tail);
    }

    public static String appendIndex(StringBuilder sb, Object value, String tail) {
        return build(sb, value, tail);
    }

    public static String format(StringBuilder sb, Object value, String tail) {
        return build(sb, value, tail);
    }

    public static String appendListAndBuild(StringBuilder sb, Object value, String tail) {
        return build(sb, value, tail);
    }
}
