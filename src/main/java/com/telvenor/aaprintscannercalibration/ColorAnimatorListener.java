/*
 * Turns each frame's animated fraction into an opaque gray between the view's start and end
 * levels, applies it to the circle paint, records it as currentColor and redraws the circle
 * drawable.
 */
package com.telvenor.aaprintscannercalibration;

import android.animation.ValueAnimator;
import android.graphics.Paint;

/**
 * Updates the gauge circle's fill color on each animation frame.
 */
public final class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CalibrationView calibrationView;

    public ColorAnimatorListener(CalibrationView calibrationView) {
        this.calibrationView = calibrationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float fraction = (Float) animation.getAnimatedValue();
        // Interpolate a gray level between the start and end values.
        final int value = Math.max(0, Math.min(255,
                (int) ((1.0 - fraction) * (double) calibrationView.startValue
                        + fraction * calibrationView.endValue + 0.5)));
        // The level is rounded and clamped to 0–255, then copied into red, green and blue with
        // alpha 0xFF; e.g. start 0 and end 255 at fraction 0.5 give 128, so the color is
        // 0xFF808080.
        final int color = -16777216 | value << 16 | value << 8 | value;

        final Paint circlePaint = calibrationView.circlePaint;
        if (circlePaint != null) {
            circlePaint.setColor(color);
        }

        calibrationView.currentColor = color;
        calibrationView.circleDrawable.invalidateSelf();
    }
}
