package com.telvenor.aaprintscannercalibration;

/**
 * Holder for one detection: its region, a confidence score and its left/top position.
 */
public final class DetectionInfo {
    public FocusState region;
    public float confidence;
    public int left;
    public int top;
}
