/*
 * Mutable record pairing a Region with integer x and y coordinates and a float score.
 */
package com.telvenor.aaprintscannercalibration;

public final class ScanSample {

    public Region region;

    public int x, y;

    public float score;
}
