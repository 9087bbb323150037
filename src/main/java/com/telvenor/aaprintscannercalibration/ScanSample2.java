package com.telvenor.aaprintscannercalibration;

/**
 * One sample of a stability tracker: its value, quality and score, and what the tracker stamped
 * on it.
 */
public final class ScanSample2 {
    public int value;
    public int quality;
    public float score;
    public int threshold;
    public int hitIndex;
}
