package com.telvenor.aaprintscanner;

/** The area of a frame where the detector found the fingers, and the frame's scale to it. */
public final class FingerRegion {
    public float scale = -1.0F;
}
