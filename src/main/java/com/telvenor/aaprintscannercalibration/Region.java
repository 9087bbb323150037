package com.telvenor.aaprintscannercalibration;

/**
 * The area of the frame a scan sample was taken from.
 */
public final class Region {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
