package com.ralnevio.documentreader.api;

import android.view.View;

/**
 * Runs once the page flip of the capture screen is over: kind 1 also clears the flip hint images
 * that were shown; then frames are accepted again for the next side.
 */
public final class ActivityTask implements Runnable {
    public final CaptureActivity3 activity;
    public final int kind;

    public ActivityTask(CaptureActivity3 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DocumentUiFragment ui = activity.uiFragment;
        if (kind == 1 && ui != null && ui.viewsReady) {
            ui.frontImage.clearAnimation();
            ui.backImage.clearAnimation();
            ui.frontImage.setVisibility(View.INVISIBLE);
            ui.backImage.setVisibility(View.INVISIBLE);
        }
        activity.setCaptureReady(true);
    }
}
