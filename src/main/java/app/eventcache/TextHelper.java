package app.eventcache;

/**
 * Text steps of the checkout's input checks, done on a copy that is wiped afterwards.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** Replaces every occurrence of target in sb, in place. */
    public static void replaceAll(StringBuilder sb, String target, String replacement) {
        int index = sb.indexOf(target);
        while (index >= 0 && !target.isEmpty()) {
            sb.replace(index, index + target.length(), replacement);
            index = sb.indexOf(target, index + replacement.length());
        }
    }

    /** Overwrites the characters of sb, then empties it. */
    public static void wipe(StringBuilder sb) {
        for (int i = 0; i < sb.length(); i++) {
            sb.setCharAt(i, '\0');
        }
        sb.setLength(0);
    }

    /** Keeps only the digits of sb, each as an ASCII digit, in place. */
    public static void normalizeDigitsInPlace(StringBuilder sb) {
        String digits = normalizeDigits(sb.toString());
        wipe(sb);
        sb.append(digits);
    }

    /** The digits of text, each as an ASCII digit; null stays null. */
    public static String normalizeDigits(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            int digit = Character.digit(text.charAt(i), 10);
            if (digit >= 0) {
                out.append((char) ('0' + digit));
            }
        }
        return out.toString();
    }
}
