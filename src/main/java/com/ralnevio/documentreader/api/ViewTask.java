package com.ralnevio.documentreader.api;

/**
 * Delayed steps of the capture screen: kind 0 accepts frames again once the camera has settled
 * after the tilt step; kind 1 takes the automatic capture, as the capture button would.
 */
public final class ViewTask implements Runnable {
    public final CaptureActivity3 activity;
    public final int kind;

    public ViewTask(CaptureActivity3 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.setCaptureReady(true);
        } else {
            activity.onButtonClick(R.id.captureBtn);
        }
    }
}
