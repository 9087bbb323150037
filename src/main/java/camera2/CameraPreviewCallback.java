/*
 * Ties the camera preview to a surface's lifecycle. When the surface changes and has a Surface, a
 * rotation compensation is computed from the context and the stored display rotation, and the
 * shared camera controller is asked to start previewing there. When the surface is destroyed, the
 * controller is asked to stop.
 */
package camera2;

import android.content.Context;
import android.view.SurfaceHolder;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.legacy.CameraUtils;

public final class CameraPreviewCallback implements SurfaceHolder.Callback {
    public final Context context;
    public final int displayRotation;

    public CameraPreviewCallback(Context context, int rotation) {
        this.context = context;
        this.displayRotation = rotation;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // A holder without a surface has nothing to draw on, so the preview is not started.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        int calculatePreviewRotationCompensation = CameraUtils.calculatePreviewRotationCompensation(this.context, this.displayRotation);
        CameraController.getInstance().startPreviewAsync(calculatePreviewRotationCompensation, surfaceHolder);
    }

    /**
     * Preview is not started here; it waits for surfaceChanged, which Android calls at least once
     * after creation.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        CameraController.getInstance().stopPreviewAsync();
    }
}
