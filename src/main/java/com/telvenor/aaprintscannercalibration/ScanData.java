/*
 * Plain holder for preview, frame, mask and template byte arrays, a flag, and x and y scale
 * factors.
 */
package com.telvenor.aaprintscannercalibration;

public final class ScanData {
    public byte[] previewBytes;
    public byte[] frameBytes;
    public byte[] maskBytes;
    public byte[] templateBytes;
    public boolean flagged;
    public float scaleX;
    public float scaleY;

    public ScanData() {
        System.currentTimeMillis();
    }
}
