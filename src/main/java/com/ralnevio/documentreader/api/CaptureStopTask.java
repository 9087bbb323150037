/*
 * Runnable for CaptureActivity3 whose mode 0 clears the capture state's busy flag, the same as
 * CaptureResetTask's mode 0. Any other mode restarts the camera preview and redraws the UI frame
 * in the capture colour for the activity's frame mode and layout.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.CameraController;

public final class CaptureStopTask implements Runnable {
    public final int mode;
    public final CaptureActivity3 activity;

    public CaptureStopTask(CaptureActivity3 activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        CaptureActivity3 captureActivity = this.activity;
        switch (i) {
            case 0:
                captureActivity.state.busy = false;
                return;
            default:
                CameraController cameraController = captureActivity.cameraController;
                // With a null controller only the preview restart is skipped; the frame is still
                // redrawn.
                if (cameraController != null) {
                    cameraController.restartPreview();
                }
                captureActivity.ui.updateFrame(captureActivity.frameMode, ResourceUtils.getCaptureColor(captureActivity, captureActivity.isSimplifiedLayout), false);
                return;
        }
    }
}
