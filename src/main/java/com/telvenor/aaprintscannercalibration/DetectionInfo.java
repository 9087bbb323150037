package com.telvenor.aaprintscannercalibration;

/**
 * Holder for one detection: its focus state, a confidence score and its left/top position.
 */
public final class DetectionInfo {
    public FocusState focusState;
    public float confidence;
    public int left;
    public int top;
}
