/*
 * Answers camera questions through the legacy android.hardware.Camera API, counting devices and
 * reading each one's facing from its CameraInfo.
 */
package camera2;

import android.hardware.Camera;

import app.strings.NativeCore;

public final class SystemCameraProvider implements CameraProvider {

    public SystemCameraProvider(RfidReadCallback rfidReadCallback) {
    }

    @Override
    public final boolean isCameraIdValid(int i) {
        // Valid ids run from 0 to one less than the device count; with no cameras, no id is valid.
        return 0 <= i && i < Camera.getNumberOfCameras();
    }

    @Override
    public final int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public final boolean isFrontCamera(int i) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(i, cameraInfo);
        // A facing value of 1 is CAMERA_FACING_FRONT.
        return cameraInfo.facing == 1;
    }

    @Override
    public final int getFrontCameraId() {
        // Returns the lowest-numbered front camera; if there is none, it throws
        // IllegalArgumentException.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        throw new IllegalArgumentException(NativeCore.d(400421175));
    }
}
