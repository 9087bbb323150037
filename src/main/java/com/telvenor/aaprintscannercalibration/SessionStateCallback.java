/*
 * Finishes camera2 preview setup once the capture session is configured. It stores the session and
 * sets auto exposure, auto white balance, torch flash, the calibrator's autofocus mode and the
 * zoom level on the shared request builder. It then starts that builder as a repeating request
 * whose results go to calibrator.captureCallback. Success moves focusState to Previewing; a failed
 * configuration is only logged.
 */
package com.telvenor.aaprintscannercalibration;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final CameraCalibrator calibrator;

    public SessionStateCallback(CameraCalibrator calibrator) {
        this.calibrator = calibrator;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // A device closed by onDisconnected or onError leaves cameraDevice null, and the new
        // session is then ignored.
        if (null == calibrator.cameraDevice) {
            return;
        }
        calibrator.captureSession = session;

        Integer aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
        Integer awbMode = CaptureRequest.CONTROL_AWB_MODE_AUTO;
        // Torch mode keeps the light on continuously; it takes effect because the exposure mode is
        // ON rather than an auto-flash mode.
        Integer flashMode = CaptureRequest.FLASH_MODE_TORCH;
        Integer afMode = calibrator.afMode;

        if (calibrator.requestBuilder != null && calibrator.captureSession != null) {
            try {
                calibrator.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
                calibrator.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, awbMode);
                calibrator.requestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
                calibrator.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
                calibrator.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
                // Zoom goes onto the builder before build(), so every repeating request carries
                // it.
                calibrator.applyZoom(calibrator.requestBuilder, calibrator.zoomLevel);
                calibrator.captureSession.setRepeatingRequest(calibrator.requestBuilder.build(),
                        calibrator.captureCallback, calibrator.backgroundHandler);
                // Reached only after setRepeatingRequest succeeds; on an exception focusState is
                // left unchanged.
                calibrator.focusState = FocusState.Previewing;
            } catch (Exception ex) {
                // Errors while starting the repeating preview request are logged.
                NativeLib.DebugLog.log("SessionStateCallback", "onConfigured", NativeLib.DebugLog.Level.Error, String.valueOf(ex.getMessage()));
            }
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        NativeLib.DebugLog.log(app.strings.H_2.d(1764083585), app.strings.H_2.d(1463772400), NativeLib.DebugLog.Level.Error,
                app.strings.H_2.d(1481372249));
    }
}
