package com.telvenor.aaprintscannercalibration;

/**
 * How many fingers a finger diagram shows at once.
 */
public enum CaptureMode {
    OneFinger,
    TwoFinger,
    FourFinger,
    ThreeOne
}
