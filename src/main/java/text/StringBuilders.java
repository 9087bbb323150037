package text;

/** Generated toString and message code: builders started with a text, and builders finished. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** prefix, then value, then suffix. */
    public static StringBuilder newBuilderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, Object tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String finish(StringBuilder sb, Object value, Object tail) {
        return appendAndBuild(sb, value, tail);
    }

    /** Replaces the characters from start to end (exclusive) with replacement, then appends tail. */
    public static String replaceRangeAndAppend(StringBuilder sb, int start, int end, String replacement, char tail) {
        return sb.replace(start, end, replacement).append(tail).toString();
    }
}
