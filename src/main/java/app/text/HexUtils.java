package app.text;

/**
 * Hex text of byte buffers, for the document reader's APDU logs.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * Two upper-case hex digits per byte; null gives null.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            text.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return text.toString();
    }
}
