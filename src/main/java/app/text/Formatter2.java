package app.text;

/** Steps of generated hashCode and message code: fold a flag into a hash, or join values as text. */
public final class Formatter2 {
    private Formatter2() {
    }

    public static int combine(int hash, int multiplier, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }

    public static String format(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
