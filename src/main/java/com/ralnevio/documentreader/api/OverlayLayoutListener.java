package com.ralnevio.documentreader.api;

import android.view.View;

/**
 * Redraws the capture screen's document frame when the overlay changes size, such as after a
 * rotation, so the frame fits the new layout.
 */
public final class OverlayLayoutListener implements View.OnLayoutChangeListener {
    public final CaptureActivity3 activity;

    public OverlayLayoutListener(CaptureActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean resized = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
        DocumentUiFragment ui = activity.uiFragment;
        if (resized && ui != null && ui.viewsReady) {
            ui.drawFrame(-1, activity.frameType);
        }
    }
}
