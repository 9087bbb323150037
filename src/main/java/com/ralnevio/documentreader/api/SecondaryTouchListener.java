/*
 * Records each touch on the preview as integer focus coordinates in the fragment and forwards the
 * event to its callback when one is set.
 */
package com.ralnevio.documentreader.api;

import android.view.MotionEvent;
import android.view.View;

public final class SecondaryTouchListener implements View.OnTouchListener {
    public final CaptureUiFragment overlayLayout;

    public SecondaryTouchListener(CaptureUiFragment overlayLayout) {
        this.overlayLayout = overlayLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The casts truncate fractional pixel positions toward zero.
        this.overlayLayout.focusX = ((int)event.getX());
        this.overlayLayout.focusY = ((int)event.getY());
        if (this.overlayLayout.callback != null) {
            this.overlayLayout.callback.onPreviewTouch(event);
        }

        return true;
    }
}
