/*
 * Empty class; CalibrationOverlay.setResult accepts it and does nothing.
 */
package com.telvenor.aaprintscannercalibration;

public final class PlaceholderResult {
}
