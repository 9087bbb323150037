package com.ralnevio.common;

import android.content.Context;

import java.util.ArrayList;

import overlay.CameraFacing;

/*
 * Stand-in for the document reader's camera fragment (the camera is a device, not rebuilt here).
 * It shows a black area instead of a preview, never delivers a frame, and reports on open that
 * the camera did not start, so the capture screen takes its "camera unavailable" path as on a
 * device without a usable camera. Every query answers "not supported" or zero.
 */
public class CameraController2 extends BaseCameraFragment {

    @Override
    public void openCamera() {
        isStarted = false;
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }

    @Override
    public void closeCamera() {
        isStarted = false;
    }

    @Override
    public void startFocus() {
    }

    /** Hands a focus result (the camera's autofocus, or a deferred one) to the pending focus callback. */
    public void deliverFocusResult(boolean success) {
        AutoFocusCallback callback = focusCallback;
        if (callback != null) {
            callback.onAutoFocus(success);
        }
    }

    @Override
    public void setFocusDelay(long delay) {
    }

    @Override
    public void setZoom(int zoomIndex) {
    }

    @Override
    public void setFlashMode(int flashMode) {
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public int getPreviewWidth() {
        return 0;
    }

    @Override
    public int getPreviewHeight() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.reg_camera_stand_in;
    }

    @Override
    public boolean isFocusSupported() {
        return false;
    }

    @Override
    public boolean supportsFlash() {
        return false;
    }

    @Override
    public boolean supportsZoom() {
        return false;
    }

    @Override
    public Float getMaxZoom() {
        return null;
    }

    @Override
    public Float getMinZoom() {
        return null;
    }

    @Override
    public boolean supportsTouchFocus() {
        return false;
    }

    @Override
    public Float getMaxZoomRatio() {
        return null;
    }

    @Override
    public Integer getDefaultFlash() {
        return null;
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void takePicture(ShutterCallback callback) {
        if (pictureCallback != null) {
            pictureCallback.onPictureTaken(null);
        }
    }

    @Override
    public void setFocusAreas(ArrayList focusAreas) {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
    }

    @Override
    public void updateCameraState(boolean enabled, boolean force) {
    }

    @Override
    public CameraFacing createOverlay(Context context, int cameraFacing) {
        return CameraFacing.BACK;
    }

    @Override
    public void resetSurface() {
    }

    @Override
    public void cancelAutoFocus(boolean doSmth) {
    }
}
