package com.telvenor.aaprintscannerlic;

/**
 * The fingers of the hand diagrams: left and right thumb, index, middle, ring and little finger.
 */
public enum FingerType {
    LT, LI, LM, LR, LL,
    RT, RI, RM, RR, RL
}
