/*
 * Computes the clockwise angles that the legacy camera API needs, from the sensor's mounting
 * orientation and the display's current rotation. Two variants are provided: one for the preview
 * frame data and one for the on-screen preview. They differ only for front-facing cameras, where
 * the on-screen preview is mirrored. A failure to read camera info is rethrown as
 * CameraAccessException2.
 */
package com.bribetra.android.commons.camera.legacy;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import camera2.CameraAccessException2;

import app.strings.NativeCore;

public class CameraUtils {

    /**
     * Converts the display's Surface rotation constant to degrees, and throws
     * IllegalStateException for any other value.
     */
    private static int calculateDeviceRotationDegrees(final Context context) {

        final int rotation = ((WindowManager) context.getSystemService(NativeCore.getString(468752857))).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * For the back camera, the device rotation is subtracted. With orientation 90 and device
     * rotation 270, the result is (90 - 270 + 360) % 360 = 180. For the front camera, the two are
     * added: 270 + 90 gives 0.
     */
    public static int calculatePreviewFrameRotationCompensation(final Context context, final int cameraId) {

        final int rotationCompensation;

        // Camera device rotation
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException ex) {
            // A RuntimeException from getCameraInfo, for example for an invalid id, is wrapped in
            // CameraAccessException2.
            throw new CameraAccessException2(ex);
        }

        // Device rotation
        final int deviceRotationDegrees = calculateDeviceRotationDegrees(context);

        // Calculate the preview frame rotation compensation
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            rotationCompensation = (cameraInfo.orientation - deviceRotationDegrees + 360) % 360;
        } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotationCompensation = (cameraInfo.orientation + deviceRotationDegrees) % 360;
        } else {
            throw new IllegalArgumentException(new StringBuilder(NativeCore.getString(1684967184)).append(cameraInfo.facing).append(NativeCore.getString(876346338)).toString());
        }

        return rotationCompensation;
    }

    /**
     * The front camera result is negated to undo mirroring. With orientation 270 and rotation 0,
     * (360 - 270) % 360 = 90. The outer % 360 turns a sum of 0 into 0 rather than 360.
     */
    public static int calculatePreviewRotationCompensation(final Context context, final int cameraId) {

        final int rotationCompensation;

        // Camera device rotation
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException ex) {
            throw new CameraAccessException2(ex);
        }

        // Device rotation
        final int deviceRotationDegrees = calculateDeviceRotationDegrees(context);

        // Calculate the preview rotation compensation
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            rotationCompensation = (cameraInfo.orientation - deviceRotationDegrees + 360) % 360;
        } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotationCompensation = (360 - (cameraInfo.orientation + deviceRotationDegrees) % 360) % 360;
        } else {
            throw new IllegalArgumentException(new StringBuilder(NativeCore.getString(1081827769)).append(cameraInfo.facing).append(NativeCore.getString(838831995)).toString());
        }

        return rotationCompensation;
    }
}
