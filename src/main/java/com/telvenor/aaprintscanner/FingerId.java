package com.telvenor.aaprintscanner;

/**
 * A finger of the right (R) or left (L) hand: thumb, index, middle, ring, little; Null for none.
 * In the order of ActivityHandler.CaptureProfile.FingerType, which the capture session turns into
 * a FingerId by ordinal.
 */
public enum FingerId {
    RT, RI, RM, RR, RL, LT, LI, LM, LR, LL, Null;

    /** The finger position code (ANSI/NIST): 1-5 for the right thumb to little finger, 6-10 for the left; 0 for Null. */
    public int code() {
        if (this == Null) {
            return 0;
        }
        return ordinal() + 1;
    }

    /** The base of the finger's image file names. */
    public String baseName() {
        return name();
    }

    /** The hand of the finger; null for Null. */
    public HandSide handSide() {
        if (this == Null) {
            return null;
        }
        return ordinal() < LT.ordinal() ? HandSide.Right : HandSide.Left;
    }
}
