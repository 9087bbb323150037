/*
 * Stores each touch position on the preview as integer focus coordinates in the fragment, then
 * passes the event to the callback if one is set.
 */
package com.ralnevio.documentreader.api;

import android.view.MotionEvent;
import android.view.View;

public final class TouchPositionListener implements View.OnTouchListener {
    public final CaptureFragment overlayLayout;

    public TouchPositionListener(CaptureFragment overlayLayout) {
        this.overlayLayout = overlayLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.overlayLayout.focusLeft = ((int)event.getX());
        this.overlayLayout.focusTop = ((int)event.getY());
        if (this.overlayLayout.callback != null) {
            this.overlayLayout.callback.onPreviewTouch(event);
        }

        // Returning true consumes the event, so the view's own touch handling does not run for it.
        return true;
    }
}
