package com.telvenor.aaprintscanner;

/**
 * How many fingers a capture step shows to the camera at once: one, two, four, or three with the
 * little finger apart; Null for no step.
 */
public enum TouchMode {
    Null, OneFinger, TwoFinger, ThreeOne, FourFinger
}
