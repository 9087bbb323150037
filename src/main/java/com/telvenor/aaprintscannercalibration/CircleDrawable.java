/*
 * Fills a circle with the view's circlePaint, centred in the view's circle width and height, using
 * half the width as the radius, so a non-square size still takes its radius from the width alone.
 * Alpha and color filters are ignored, and getOpacity returns 0, the value of PixelFormat.UNKNOWN.
 */
package com.telvenor.aaprintscannercalibration;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Draws the filled gauge circle with the paint of its {@link CalibrationView}.
 */
public final class CircleDrawable extends Drawable {
    public final CalibrationView calibrationView;

    public CircleDrawable(CalibrationView calibrationView) {
        this.calibrationView = calibrationView;
    }

    @Override
    public void draw(Canvas canvas) {
        final float centerX = calibrationView.circleWidth / 2;
        final float centerY = calibrationView.circleHeight / 2;
        final float radius = ((float) calibrationView.circleWidth - 0.0F) / 2.0F;
        canvas.drawCircle(centerX, centerY, radius, calibrationView.circlePaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return (int) 0.0F;
    }
}
