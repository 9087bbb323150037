package com.telvenor.aaprintscanner;

/**
 * The hand that a view or capture step shows.
 */
public enum HandSide {
    Left, Right
}
