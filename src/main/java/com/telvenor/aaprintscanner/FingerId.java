package com.telvenor.aaprintscanner;

/**
 * A finger of the left (L) or right (R) hand: thumb, index, middle, ring, little; Null for none.
 */
public enum FingerId {
    LT, LI, LM, LR, LL, RT, RI, RM, RR, RL, Null;

    /** The finger position code (ANSI/NIST): 1-5 for the right thumb to little finger, 6-10 for the left; 0 for Null. */
    public int code() {
        if (this == Null) {
            return 0;
        }
        return ordinal() < RT.ordinal() ? ordinal() + 6 : ordinal() - RT.ordinal() + 1;
    }

    /** The hand of the finger; null for Null. */
    /** The base of the finger's image file names. */
    public String baseName() {
        return name();
    }

    public HandSide handSide() {
        if (this == Null) {
            return null;
        }
        return ordinal() < RT.ordinal() ? HandSide.Left : HandSide.Right;
    }
}
