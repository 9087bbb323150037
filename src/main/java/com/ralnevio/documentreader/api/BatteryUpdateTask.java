package com.ralnevio.documentreader.api;

/**
 * Shows the BLE reader's battery level on the capture screen, on the main thread.
 */
public final class BatteryUpdateTask implements Runnable {
    public final CaptureActivity3 activity;
    public final int level;

    public BatteryUpdateTask(CaptureActivity3 activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void run() {
        DocumentUiFragment ui = activity.uiFragment;
        if (ui == null || !ui.viewsReady) {
            return;
        }
        ui.setBleIndicatorVisible(true);
        BleScanActivity.setSignalIcon(ui.batteryView, level);
    }
}
