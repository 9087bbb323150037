package com.telvenor.aaprintscannerlic;

/**
 * Token variants of the licence library, as 1-based int constants like HandSide.
 */
public final class TokenVariant {
    public static final int FIRST = 1, SECOND = 2, THIRD = 3, FOURTH = 4, FIFTH = 5, DEFAULT = 6;

    private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH, FIFTH, DEFAULT};

    public static int[] values() {
        return VALUES.clone();
    }
}
