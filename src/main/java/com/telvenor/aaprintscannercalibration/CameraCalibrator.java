package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;

/**
 * The calibration's camera: it opens the back camera into the preview (CameraStateCallback,
 * SessionStateCallback), keeps the repeating request with torch, zoom and focus, and follows the
 * focus state from the capture results (CaptureResultCallback).
 */
public final class CameraCalibrator {
    public enum FocusMode {
        Auto,
        Manual
    }

    public final TextureView textureView;
    public final View previewView;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public ImageReader imageReader;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public final CaptureResultCallback captureCallback = new CaptureResultCallback(this);
    public Integer afMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
    public FocusMode focusMode = FocusMode.Auto;
    public FocusState focusState = FocusState.NotFocused;
    public float zoomLevel = 1f;
    public CropRegion cropRegion;
    public float focusDistance;
    public boolean focusCandidate;
    public long focusCandidateTime;
    public long focusTimeoutMs = 3000;
    public String cameraId;

    public CameraCalibrator(TextureView textureView) {
        this.textureView = textureView;
        this.previewView = textureView;
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
    }

    private CameraManager cameraManager() {
        return (CameraManager) textureView.getContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /** Opens the first back camera; without one (or without permission) nothing is opened. */
    public void openCamera() {
        try {
            CameraManager manager = cameraManager();
            cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                return;
            }
            backgroundThread = new HandlerThread("CameraCalibrator");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
            focusState = FocusState.NotFocused;
            manager.openCamera(cameraId, new CameraStateCallback(this), backgroundHandler);
        } catch (Exception ex) {
            NativeLib.DebugLog.log("CameraCalibrator", "openCamera", NativeLib.DebugLog.Level.Error, String.valueOf(ex.getMessage()));
        }
    }

    public void releaseCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        requestBuilder = null;
    }

    /** Triggers a new auto-focus run on the repeating request. */
    public void restartFocus() {
        if (requestBuilder == null || captureSession == null) {
            return;
        }
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            focusCandidate = false;
            focusState = FocusState.Focusing;
        } catch (Exception ex) {
            NativeLib.DebugLog.log("CameraCalibrator", "restartFocus", NativeLib.DebugLog.Level.Error, String.valueOf(ex.getMessage()));
        }
    }

    /** Crops the sensor's active area around its centre by the zoom factor. */
    public void applyZoom(CaptureRequest.Builder builder, float zoom) {
        try {
            Rect active = cameraManager().getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (active == null || zoom < 1f) {
                return;
            }
            int width = (int) (active.width() / zoom);
            int height = (int) (active.height() / zoom);
            int left = active.left + (active.width() - width) / 2;
            int top = active.top + (active.height() - height) / 2;
            Rect crop = new Rect(left, top, left + width, top + height);
            builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
            cropRegion = new CropRegion(crop, "zoom " + zoom, cameraId);
        } catch (Exception ex) {
            NativeLib.DebugLog.log("CameraCalibrator", "applyZoom", NativeLib.DebugLog.Level.Error, String.valueOf(ex.getMessage()));
        }
    }

    /** What the calibration has found so far: the focus state of the preview. */
    public DetectionInfo getResult() {
        DetectionInfo info = new DetectionInfo();
        info.focusState = focusState;
        info.confidence = focusState == FocusState.Focused ? 1f : 0f;
        return info;
    }
}
