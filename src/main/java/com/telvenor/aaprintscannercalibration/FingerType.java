package com.telvenor.aaprintscannercalibration;

/**
 * A finger of the left (L) or right (R) hand: thumb, index, middle, ring, little; Null for none.
 */
public enum FingerType {
    LT, LI, LM, LR, LL, RT, RI, RM, RR, RL, Null
}
