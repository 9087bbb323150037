package com.telvenor.aaprintscannercalibration;

import android.app.Activity;

/**
 * The calibration screen's hold on the camera: dismissing it, once the result is in, releases
 * the camera of the running calibration.
 */
public final class CameraController2 {
    public final Activity activity;
    public boolean dismissed;

    public CameraController2(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        dismissed = true;
        CameraCalibrator calibrator = CalibrationHolder.calibrator;
        if (calibrator != null) {
            calibrator.releaseCamera();
        }
    }
}
