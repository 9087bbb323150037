package com.telvenor.aaprintscanner;

/**
 * What the finger detector fills in for one frame: the fingers' angle, motion and quality, its
 * score and status, the region found with its scale, the fingers' boxes and centres, and the index
 * of the target finger. -1 (-2 for status) marks a value the detector has not set.
 */
public final class DetectResult {
    public int angle;
    public int motion = -1;
    public int quality = -1;
    public int score = -1;
    public float scale = -1.0F;
    public int status = -2;
    public FingerRegion region;
    public int[] bounds = new int[4];
    public int[] centers = new int[4];
    public int index = -1;
}
