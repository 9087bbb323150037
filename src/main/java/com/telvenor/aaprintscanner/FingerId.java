package com.telvenor.aaprintscanner;

/**
 * A finger of the left (L) or right (R) hand: thumb, index, middle, ring, little; Null for none.
 */
public enum FingerId {
    LT, LI, LM, LR, LL, RT, RI, RM, RR, RL, Null;

    /** The hand of the finger; null for Null. */
    public HandSide handSide() {
        if (this == Null) {
            return null;
        }
        return ordinal() < RT.ordinal() ? HandSide.Left : HandSide.Right;
    }
}
