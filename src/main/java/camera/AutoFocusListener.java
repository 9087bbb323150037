/*
 * Adapts the legacy Camera autofocus callback to CameraController2. The Camera argument is
 * dropped, so only the success flag reaches the owner.
 */
package camera;

import android.hardware.Camera;

/**
 * Passes the legacy Camera autofocus result straight to owner.deliverFocusResult.
 */
public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final com.ralnevio.common.CameraController2 owner;

    public AutoFocusListener(com.ralnevio.common.CameraController2 b2) {
        this.owner = b2;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.owner.deliverFocusResult(success);
    }
}
