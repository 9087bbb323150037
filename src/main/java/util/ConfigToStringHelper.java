package util;

/**
 * Finishes the toString text of the generated value classes: their last field and the closing
 * text go after what the caller has appended.
 */
public final class ConfigToStringHelper {

    private ConfigToStringHelper() {
    }

    public static String finish(StringBuilder text, Object lastValue, String closing) {
        return text.append(lastValue).append(closing).toString();
    }
}
