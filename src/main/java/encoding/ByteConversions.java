package encoding;

/** Ints in byte arrays, low byte first (the byte order of the leftover bits that GF2Matrix writes). */
public final class ByteConversions {
    private ByteConversions() {
    }

    public static int readInt(int offset, byte[] bytes) {
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8)
                | ((bytes[offset + 2] & 255) << 16) | ((bytes[offset + 3] & 255) << 24);
    }

    public static void writeInt(int value, int offset, byte[] bytes) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >>> 8);
        bytes[offset + 2] = (byte) (value >>> 16);
        bytes[offset + 3] = (byte) (value >>> 24);
    }
}
