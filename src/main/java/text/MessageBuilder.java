package text;

/** Generated message code: the text of its arguments joined in order. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    static String text(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String build(Object... parts) {
        return text(parts);
    }

    public static String concat(Object... parts) {
        return text(parts);
    }

    public static String format(Object... parts) {
        return text(parts);
    }

    public static String appendAndBuild(Object... parts) {
        return text(parts);
    }

    public static String appendPair(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String join(StringBuilder sb, String first, String second) {
        return appendPair(sb, first, second);
    }

    /** Appends first and second to target, through sb. */
    public static void appendTo(StringBuilder sb, String first, String second, StringBuffer target) {
        target.append(sb.append(first).append(second));
    }
}
