/*
 * Capture callback for a Camera2Fragment. Each time a capture completes, it sets the owner's
 * repeatingState to 3 and stops the repeating request on the session stored at construction, not
 * the one passed in. Other callbacks, including failures, keep the empty base-class behaviour.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.Logger2;
import com.ralnevio.common.Camera2Fragment;

public final class CaptureStopCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Fragment owner;
    public final CameraCaptureSession session;

    public CaptureStopCallback(Camera2Fragment cs, CameraCaptureSession sess) {
        this.owner = cs;
        this.session = sess;
    }

    @Override
    public final void onCaptureCompleted(
        CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result
    ) {
        try {
            // repeatingState is set before stopRepeating, so it changes even if stopping throws; the exception
            // is only logged.
            this.owner.repeatingState = 3;
            this.session.stopRepeating();
        } catch (CameraAccessException e) {
            Logger2.logException(e);
        }
    }
}
