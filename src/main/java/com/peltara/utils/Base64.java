package com.peltara.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 decoding in the form of android.util.Base64 (flags 0 = DEFAULT: line breaks ignored).
 */
public final class Base64 {

    public static final int DEFAULT = 0;

    private Base64() {
    }

    public static byte[] decode(byte[] input, int flags) {
        try {
            return java.util.Base64.getMimeDecoder().decode(input);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("bad base-64", e);
        }
    }

    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(StandardCharsets.US_ASCII), flags);
    }
}
