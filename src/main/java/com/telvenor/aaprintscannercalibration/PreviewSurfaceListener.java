/*
 * Ties the calibrator's camera lifecycle to its TextureView. Whenever the surface texture becomes
 * available, any open camera is released and opened again so the preview is rebuilt on the new
 * texture. Size changes and frame updates are ignored.
 */
package com.telvenor.aaprintscannercalibration;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraCalibrator calibrator;

    public PreviewSurfaceListener(CameraCalibrator calibrator) {
        this.calibrator = calibrator;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
        calibrator.releaseCamera();
        calibrator.openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture s, int w, int h) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture s) {
    }
}
