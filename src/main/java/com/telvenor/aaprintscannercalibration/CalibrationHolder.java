/*
 * Holds the shared listener and calibrator. The result getter returns the calibrator's result, or
 * a new DetectionInfo when no calibrator is set.
 */
package com.telvenor.aaprintscannercalibration;

public final class CalibrationHolder {
    public static CalibrationView.CalibrationListener listener;
    public static CameraCalibrator calibrator;
    public static DetectionInfo getCalibrationResult() {
        CameraCalibrator cameraCalibrator = calibrator;
        return (cameraCalibrator == null) ? new DetectionInfo() : cameraCalibrator.getResult();
    }
}
