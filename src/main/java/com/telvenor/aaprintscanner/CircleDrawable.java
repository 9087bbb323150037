/*
 * A Drawable that paints one circle centered on the controller's clipRect, using the controller's
 * radius and paint. These are read at each draw, so changing them takes effect on the next redraw.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class CircleDrawable extends Drawable {

    public final ScanScreen controller;

    public CircleDrawable(ScanScreen slotsFragment) {
        controller = slotsFragment;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawCircle(controller.clipRect.centerX(), controller.clipRect.centerY(), controller.radius, controller.paint);
    }

    @Override
    public final int getOpacity() {
        // Reports OPAQUE whatever the paint's alpha; setAlpha and setColorFilter leave the drawing
        // unchanged.
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }
}
