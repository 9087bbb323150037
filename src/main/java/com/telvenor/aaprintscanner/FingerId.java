package com.telvenor.aaprintscanner;

/**
 * A finger of the left (L) or right (R) hand: thumb, index, middle, ring, little; Null for none.
 */
public enum FingerId {
    LT, LI, LM, LR, LL, RT, RI, RM, RR, RL, Null
}
