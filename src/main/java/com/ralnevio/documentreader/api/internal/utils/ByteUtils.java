package com.ralnevio.documentreader.api.internal.utils;

/**
 * Byte helpers of the document reader.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The eight bytes of the value, most significant first.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
