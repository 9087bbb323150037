/*
 * Fills a circle with the host ScanView's bgPaint, centred on bgBounds with touchSlop as radius;
 * these are read at each draw, so host changes show on the next redraw. Alpha and colour filter
 * calls are ignored.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class CircleBackgroundDrawable extends Drawable {
    public final ScanView host;

    public CircleBackgroundDrawable(ScanView host) {
        this.host = host;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawCircle(host.bgBounds.centerX(), host.bgBounds.centerY(), host.touchSlop, host.bgPaint);
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
