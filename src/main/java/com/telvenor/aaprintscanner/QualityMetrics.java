package com.telvenor.aaprintscanner;

/**
 * The quality check's measure of a finger image: its score, the finger's name and the bounds of the
 * finger in the frame.
 */
public final class QualityMetrics {
    public int score;
    public String fingerName;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
