package com.telvenor.aaprintscannercalibration;

/**
 * One calibration sample: its measured size and quality, and what the sampler stamped on it.
 */
public final class ErrorPanel {
    public int size;
    public int value;
    public int quality;
    public float score;
    public float measure;
    public int threshold;
    public int index;
    public int remainingSeconds;
}
