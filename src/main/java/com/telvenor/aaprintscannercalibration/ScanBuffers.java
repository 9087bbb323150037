/*
 * Mutable holder for four scan byte arrays, a gain and offset pair, and a ready flag.
 */
package com.telvenor.aaprintscannercalibration;

public final class ScanBuffers {

    public boolean ready;

    public float gain, offset;

    public byte[] imageData, grayData, edgeData, maskData;

    public ScanBuffers() {
        System.currentTimeMillis();
    }
}
