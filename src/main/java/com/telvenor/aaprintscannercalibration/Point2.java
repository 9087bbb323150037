/*
 * Mutable integer pixel point that CalibrationOverlay uses for corner markers.
 */
package com.telvenor.aaprintscannercalibration;

public final class Point2 {
    public int xCoord;
    public int yCoord;
}
