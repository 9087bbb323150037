package com.ralnevio.documentreader.api;

/**
 * Updates the signal icon with code only while the activity's camera is active. Otherwise nothing
 * changes.
 */
public final class ActivityRefreshTask implements Runnable {
    public final ActivityHolder holder;
    public final int code;

    public ActivityRefreshTask(ActivityHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public final void run() {
        CaptureActivity3 activity = this.holder.owner;
        if (activity.isCameraActive) {
            BleScanActivity.setSignalIcon(activity.ui.getSignalIconView(), this.code);
        }

    }
}
