/*
 * Consumes capture results from the repeating preview request and updates the calibrator's shared
 * state. It follows the crop region the camera actually applies, records the lens focus distance,
 * and moves calibrator.focusState from Focusing to Focused or NotFocused. Partial and total
 * results go through the same handler, so either kind can change the state. In manual focus mode
 * it waits for the lens to stop moving. Otherwise it reads the autofocus state and restarts focus
 * after a failed lock or after a scan that lasts at least focusTimeoutMs.
 */
package com.telvenor.aaprintscannercalibration;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {
    public final CameraCalibrator calibrator;

    public CaptureResultCallback(CameraCalibrator calibrator) {
        this.calibrator = calibrator;
    }

    public void handleCaptureResult(CaptureResult result) {
        String tag = app.strings.H_2.d(917844943);
        String method = app.strings.H_2.d(177482226);
        NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1676615376));
        // The wall-clock time of this result, used to measure how long an autofocus scan has been
        // running.
        long timeStamp = System.currentTimeMillis();
        Integer afState = null;
        Integer aeState = null;
        Integer awbState = null;
        Integer lensState = null;
        Rect cropRegion = null;
        Float lensDistance = null;

        if (null == result) {
            return;
        }

        // Any of these keys may be missing from a result, especially a partial one, so each value
        // is null-checked before use.
        afState = result.get(CaptureResult.CONTROL_AF_STATE);
        aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
        lensState = result.get(CaptureResult.LENS_STATE);
        cropRegion = result.get(CaptureResult.SCALER_CROP_REGION);
        lensDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);

        // Only when the calibrator is already tracking a region: if the camera reports a different
        // one, the calibrator adopts the reported rect. For example, 4000x3000 gives an aspect of
        // 1.333.
        if (calibrator.cropRegion != null) {
            if (cropRegion != null) {
                if (!CropRegion.sameRegion(cropRegion, calibrator.cropRegion.rect)) {
                    String message = app.strings.H_2.d(1095387342) + calibrator.cropRegion.rect + app.strings.H_2.d(748512369)
                            + calibrator.cropRegion.name + app.strings.H_2.d(1916361744) + calibrator.cropRegion.source;
                    NativeLib.DebugLog.log(app.strings.H_2.d(1480150954), app.strings.H_2.d(1360070324),
                            NativeLib.DebugLog.Level.ApiDebug, message);
                    calibrator.cropRegion.rect = cropRegion;
                    calibrator.cropRegion.aspect = (float) cropRegion.width() / cropRegion.height();
                }
            }

            NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(447258150));
        }

        if (lensDistance != null) {
            calibrator.focusDistance = lensDistance;
            NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug,
                    app.strings.H_2.d(1675030841) + calibrator.focusDistance);
        }

        // Only the Focusing state can change here; Previewing and Focused results are only logged.
        switch (calibrator.focusState) {

            case Previewing:
                NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(598634203));
                break;

            case Focusing:
                NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(730982803));
                // In manual mode the autofocus state is not consulted. A stationary lens counts as
                // focused, and break skips the autofocus branch.
                if (calibrator.focusMode == CameraCalibrator.FocusMode.Manual) {
                    if (lensState != null) {
                        if (lensState == CaptureResult.LENS_STATE_STATIONARY) {
                            calibrator.focusState = FocusState.Focused;
                            NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug,
                                    app.strings.H_2.d(1252723595));
                        }
                    } else {
                        NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.Error, app.strings.H_2.d(1283552766));
                    }
                    break;
                }
                if (afState != null) {
                    NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug,
                            app.strings.H_2.d(1000603773).concat(String.valueOf(afState)));
                    if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                            afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED) {
                        calibrator.focusState = FocusState.Focused;
                        NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(2088945070));
                    }
                    // A failed lock or a passive unfocused state restarts focusing at once.
                    if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED ||
                            afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED) {
                        calibrator.focusState = FocusState.NotFocused;
                        NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1241403084));
                        calibrator.restartFocus();
                    }

                    // A scan that lasts past the timeout restarts focusing.
                    if (afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN ||
                            afState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
                        // The first scanning result starts the timer and later ones measure
                        // against it. For example, with focusCandidateTime 1000 and focusTimeoutMs
                        // 3000, a scanning result at 4000 restarts focus.
                        if (!calibrator.focusCandidate) {
                            calibrator.focusCandidate = true;
                            calibrator.focusCandidateTime = timeStamp;
                        } else {
                            long timeDiff = timeStamp - calibrator.focusCandidateTime;
                            if (timeDiff >= calibrator.focusTimeoutMs) {
                                NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug,
                                        app.strings.H_2.d(978445192) + timeDiff + app.strings.H_2.d(843746725));
                                calibrator.focusState = FocusState.NotFocused;
                                calibrator.restartFocus();
                            }
                        }
                    } else {
                        // Any state other than scanning resets the timer, so the next scan is
                        // timed from its own start.
                        calibrator.focusCandidate = false;
                    }

                } else {
                    NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.Error, app.strings.H_2.d(1285194776));
                }
                break;

            case Focused:
                NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(2080722639));
                break;

            default:
                break;
        }

        NativeLib.DebugLog.log(tag, method, NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(1954754083));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        // Partial results are handled too, so a focus state change is acted on before the full
        // result arrives.
        handleCaptureResult(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                   TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        handleCaptureResult(result);
    }
}
