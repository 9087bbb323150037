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
        DocumentUiFragment ui = captureActivity3.uiFragment;
        // The frame is redrawn only when the bottom edge moves. ui may still be null before
        // setup.
        if (ui != null && bottom != oldBottom) {
            ui.drawFrame(ResourceUtils.getCaptureColor(captureActivity3, false), captureActivity3.frameType);
        }
    }
}
