package com.telvenor.aaprintscannercalibration;

/**
 * The hand a finger diagram is drawn for.
 */
public enum Side {
    Left,
    Right
}
