/*
 * Implements the calibration view's callback without adding any members of its own.
 */
package com.telvenor.aaprintscannercalibration;

public final class EmptyListener implements CalibrationView.Callback {
}
