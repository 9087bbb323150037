package com.ralnevio.documentreader.api;

/**
 * Updates the signal icon with code only while the activity is active. Otherwise nothing
 * changes.
 */
public final class ActivityRefreshTask implements Runnable {
    public final CaptureActivity3 activity;
    public final int code;

    public ActivityRefreshTask(CaptureActivity3 activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        CaptureActivity3 activity = this.activity;
        if (activity.active) {
            BleScanActivity.setSignalIcon(activity.uiFragment.batteryView, this.code);
        }

    }
}
