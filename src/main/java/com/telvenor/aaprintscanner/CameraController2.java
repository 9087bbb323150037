package com.telvenor.aaprintscanner;

import android.content.Context;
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
 * The capture's camera: it opens the back camera into the preview (CameraStateListener,
 * CameraSessionListener), keeps the repeating request with torch, zoom and focus, and follows the
 * camera's focus from the capture results (CameraCaptureListener).
 */
public final class CameraController2 {
    public enum CameraMode {
        Auto,
        Manual
    }

    public final TextureView textureView;
    public final View previewView;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public ImageReader imageReader;
    /** The size of the capture camera's frames; 0 until it streams. */
    public static int imageWidth;
    public static int imageHeight;
    public HandlerThread handlerThread;
    public Handler handler;
    public final CameraCaptureListener captureListener = new CameraCaptureListener(this);
    public String cameraId;

    public CameraMode focusMode = CameraMode.Auto;
    public FocusState focusState = FocusState.NotFocused;
    public FocusRegion focusRegion;
    public int afState;
    public int aeState;
    public int awbState;
    public int flashMode;
    public float focusDistance;
    /** How long the camera may stay unfocused before the focus is restarted. */
    public long timeoutMs = 3000;
    public boolean timerRunning;
    public long timerStart;
    public long unfocusedSince;

    public float zoom = 1f;
    public float maxZoom = 1f;
    public float focus;
    public int exposure;
    public int minExposure;
    public int maxExposure;
    public boolean torchOn;

    public CameraController2(TextureView textureView) {
        this.textureView = textureView;
        this.previewView = textureView;
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
    }

    private CameraManager cameraManager() {
        return (CameraManager) textureView.getContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /** Opens the first back camera; without one (or without permission) nothing is opened. */
    public void openCamera() {
        if (cameraDevice != null) {
            return;
        }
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
            handlerThread = new HandlerThread("CameraController2");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            manager.openCamera(cameraId, new CameraStateListener(this), handler);
        } catch (Exception ex) {
            logEvent("openCamera: " + ex.getMessage());
        }
    }

    /** Starts the preview once the camera's session is configured. */
    public void startPreview() {
        if (captureSession != null) {
            startRepeatingRequest();
        }
    }

    /** The repeating preview request: auto exposure and white balance, the torch when on. */
    public void startRepeatingRequest() {
        if (requestBuilder == null || captureSession == null) {
            return;
        }
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            requestBuilder.set(CaptureRequest.FLASH_MODE, torchOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, focusMode == CameraMode.Manual
                    ? CaptureRequest.CONTROL_AF_MODE_OFF : CaptureRequest.CONTROL_AF_MODE_AUTO);
            captureSession.setRepeatingRequest(requestBuilder.build(), captureListener, handler);
            focusState = FocusState.Previewing;
        } catch (Exception ex) {
            logEvent("startRepeatingRequest: " + ex.getMessage());
        }
    }

    /** Triggers a new auto-focus run. */
    public void resetFocus() {
        if (requestBuilder == null || captureSession == null) {
            return;
        }
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            captureSession.capture(requestBuilder.build(), captureListener, handler);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            timerRunning = false;
            focusState = FocusState.Focusing;
        } catch (Exception ex) {
            logEvent("resetFocus: " + ex.getMessage());
        }
    }

    public void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
            handler = null;
        }
        requestBuilder = null;
    }

    /** Logs the camera's states with the event. */
    public void logEvent(String event) {
        CaptureController.AppLog.log("CameraController2", event, CaptureController.AppLog.LogLevel.ApiDebug,
                "af " + afState + " ae " + aeState + " awb " + awbState + " focus " + focusState);
    }
}
