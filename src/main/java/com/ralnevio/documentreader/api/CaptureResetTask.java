/*
 * Small Runnable for CaptureActivity3. Mode 0 clears the capture state's busy flag. Any other mode
 * marks the camera inactive and then posts a ReaderFragmentTask in mode 1 to the overlay layout,
 * so that task runs later on the UI thread.
 */
package com.ralnevio.documentreader.api;

public final class CaptureResetTask implements Runnable {
    public final int mode;
    public final CaptureActivity3 activity;

    public CaptureResetTask(CaptureActivity3 activity, int i) {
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
                captureActivity.isCameraActive = false;
                captureActivity.overlayLayout.post(new ReaderFragmentTask(captureActivity, 1));
                return;
        }
    }
}
