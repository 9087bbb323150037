package com.telvenor.aaprintscanner;

/**
 * Capture state.
 */
public final class CaptureState {
    /**
     * A mutable holder; width and height stay 0 until set, and nothing ties them to target or
     * format.
     */
    public CaptureSet target;
    /**
     * The current capture width.
     */
    public int width;
    /**
     * The current capture height.
     */
    public int height;
    public ScanSession2 format;
}
