/*
 * Declares an empty final type with no members; CalibrationOverlayView has a setResult overload
 * that takes it.
 */
package com.telvenor.aaprintscannercalibration;

public final class CalibrationMode {
}
