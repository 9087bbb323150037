package com.ralnevio.documentreader.api;

/**
 * Delayed steps of the capture screen. Kind 0 accepts frames again once the camera has settled
 * (after a torch change); kind 1 hides the top status line when its display time is over.
 */
public final class CaptureStartTask implements Runnable {
    public final CaptureActivity3 activity;
    public final int kind;

    public CaptureStartTask(CaptureActivity3 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.setCaptureReady(true);
        } else if (activity.uiFragment != null) {
            activity.uiFragment.setStatusVisibility(4, true);
        }
    }
}
