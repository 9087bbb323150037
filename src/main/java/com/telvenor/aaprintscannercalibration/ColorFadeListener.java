/*
 * On each animation frame, blends the grid's startAlpha and endAlpha by the animated fraction into
 * an opaque gray, stores it in the grid's paint and currentColor, and redraws the grid's drawable.
 */
package com.telvenor.aaprintscannercalibration;

import android.animation.ValueAnimator;
import android.graphics.Paint;

// ---------------------------------------------------------------------------
// ColorFadeListener
// An AnimatorUpdateListener that fades a gray color as it gets called
// ---------------------------------------------------------------------------
public final class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener
{
    public final CalibrationGridView grid;

    public ColorFadeListener(CalibrationGridView grid)
    {
        super();
        this.grid = grid;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator has to produce Float values, or this cast fails.
        float fraction = (Float)animation.getAnimatedValue();
        double ratio = (1.0 - fraction) * grid.startAlpha +
                fraction * grid.endAlpha;
        // Rounded, then clamped to 0..255; with start 255, end 0 and fraction 0.25 the blend is
        // 191.25, so i is 191.
        int i = (int)(ratio + 0.5);
        i = Math.max(0, i);
        i = Math.min(0xff, i);
        i &= 0xff;
        // The same level in red, green and blue with full alpha gives an opaque gray.
        int color = 0xff000000 | (i << 16) | (i << 8) | i;
        Paint paint = grid.paint;
        if (paint != null)
            paint.setColor(color);
        grid.currentColor = color;
        grid.drawable.invalidateSelf();
    }
}
