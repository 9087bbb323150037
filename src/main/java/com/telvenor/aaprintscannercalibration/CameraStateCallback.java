/*
 * Handles camera2 device state changes for a CameraCalibrator. When the device opens, it is stored
 * on the calibrator and the TextureView buffer is sized to the preview view. A preview request is
 * then built that targets that surface and, when present, the ImageReader's surface, and a capture
 * session is requested whose SessionStateCallback finishes the setup. On disconnect or error the
 * device is closed and the calibrator's reference is cleared.
 */
package com.telvenor.aaprintscannercalibration;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;

import java.util.ArrayList;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraCalibrator calibrator;

    public CameraStateCallback(CameraCalibrator calibrator) {
        this.calibrator = calibrator;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        // The device is stored first because SessionStateCallback.onConfigured returns early when
        // cameraDevice is null.
        calibrator.cameraDevice = camera;
        try {
            SurfaceTexture texture = calibrator.textureView.getSurfaceTexture();
            ArrayList<Surface> surfaces = new ArrayList<>();
            // If the texture is not ready yet, setup stops quietly; PreviewSurfaceListener reopens
            // the camera once the texture becomes available.
            if (texture == null) return;

            texture.setDefaultBufferSize(calibrator.previewView.getWidth(), calibrator.previewView.getHeight());
            Surface previewSurface = new Surface(texture);
            calibrator.requestBuilder = calibrator.cameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_PREVIEW);
            calibrator.requestBuilder.addTarget(previewSurface);
            // A capture session only accepts requests whose targets are among its surfaces, so
            // each target is added to both the builder and the list.
            surfaces.add(previewSurface);
            if (calibrator.imageReader != null) {
                calibrator.requestBuilder.addTarget(calibrator.imageReader.getSurface());
                surfaces.add(calibrator.imageReader.getSurface());
            }
            calibrator.cameraDevice.createCaptureSession(surfaces, new SessionStateCallback(calibrator),
                    calibrator.backgroundHandler);
        } catch (CameraAccessException ex) {
            NativeLib.DebugLog.log(app.strings.H_2.d(1517958803), app.strings.H_2.d(2142653075), NativeLib.DebugLog.Level.Error,
                    app.strings.H_2.d(1534089613) + ex.getMessage());
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        camera.close();
        // Clearing the reference makes a session that is configured later ignore this device.
        calibrator.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        camera.close();
        calibrator.cameraDevice = null;
    }
}
