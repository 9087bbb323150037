package text;

/** Generated message code: the text of its arguments joined in order. */
public final class StringFormatter {
    private StringFormatter() {
    }

    static String text(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String format(Object... parts) {
        return text(parts);
    }

    public static String concat(Object... parts) {
        return text(parts);
    }

    public static String join(Object... parts) {
        return text(parts);
    }
}
