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
    /** Corners of the detected target, null until found. */
    public Point2 topLeft;
    public Point2 topRight;
    public Point2 bottomLeft;
    public Point2 bottomRight;
    public float angle;
    public int distance;
    public int minSize;
    public int edgeA;
    public int edgeB;
    public boolean disabled;
    /** True once the calibration has its result. */
    public boolean finished;
}
