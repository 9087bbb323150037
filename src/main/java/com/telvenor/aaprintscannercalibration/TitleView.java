package com.telvenor.aaprintscannercalibration;

/**
 * The capture that the calibration screen shows fingers for: the four fingers or the thumb of the
 * right (R4, RT) or left (L4, LT) hand.
 */
public enum TitleView {
    R4,
    RT,
    L4,
    LT
}
