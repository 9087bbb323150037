package text;

/** Generated message code: the text of its arguments joined in order. */
public final class StringConcat {
    private StringConcat() {
    }

    static String text(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        return text(parts);
    }

    public static String build(Object... parts) {
        return text(parts);
    }
}
