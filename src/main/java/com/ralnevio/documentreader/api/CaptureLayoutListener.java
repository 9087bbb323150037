package com.ralnevio.documentreader.api;

import android.view.View;

public final class CaptureLayoutListener implements View.OnLayoutChangeListener {
    public final CaptureActivity3 activity;

    public CaptureLayoutListener(CaptureActivity3 captureActivity3) {
        this.activity = captureActivity3;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CaptureActivity3 captureActivity3 = this.activity;
        CaptureUiController ui = captureActivity3.ui;
        // The status is redrawn only when the bottom edge moves. ui may still be null before
        // setup.
        if (ui != null && bottom != oldBottom) {
            ui.showStatus(captureActivity3.frameMode, ResourceUtils.getCaptureColor(captureActivity3, captureActivity3.isSimplifiedLayout), false);
        }
    }
}
