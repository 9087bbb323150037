package app.interop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;

/**
 * Shared string building: concatenation, query selections, hashed names, and warnings made of a
 * message and the value that it is about.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(StringBuilder builder, String text, long value) {
        return builder.append(text).append(value).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String joinNative(String first, String second) {
        return first + second;
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Appends the selection, then the name between its two quotes, to sb. */
    public static String buildSelection(StringBuilder sb, String selection, String open, String name, String close) {
        return sb.append(selection).append(open).append(name).append(close).toString();
    }

    /** The hex digest of value under the named algorithm. */
    public static String hash(String value, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void logWarn(String message, Object value, Logger logger) {
        logger.warn(message + value);
    }

    public static void log(String message, Object value, Logger logger) {
        logWarn(message, value, logger);
    }

    public static void logMessage(String message, Object value, Logger logger) {
        logWarn(message, value, logger);
    }

    public static void logConcatenated(String message, Object value, Logger logger) {
        logWarn(message, value, logger);
    }

    public static void logValue(String message, Object value, Logger logger) {
        logWarn(message, value, logger);
    }

    public static void logWithValue(String message, Object value, Logger logger) {
        logWarn(message, value, logger);
    }

    public static void logUri(String message, Object value, Logger logger) {
        logWarn(message, value, logger);
    }
}
