package com.ralnevio.documentreader.api;

/**
 * Shows a status text of the capture screen on the main thread (kind 2 is the top status line),
 * for texts that come from BLE threads.
 */
public final class CoreCallbackTask implements Runnable {
    public final int kind;
    public final CaptureActivity3 activity;
    public final String status;

    public CoreCallbackTask(int kind, CaptureActivity3 activity, String status) {
        this.kind = kind;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        activity.showStatus(0, status, kind == 2);
    }
}
