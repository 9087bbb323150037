/*
 * Draws a button face sized from an ImageCache2: a transparent fill and a white outline over the
 * rectangle from the origin to buttonWidth by buttonHeight, with one StringTable label centred
 * along a horizontal line. Every draw reads the panel's colour, size and stroke fields afresh and
 * builds new Paint and Path objects.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import app.strings.StringTable;

public final class ButtonBackgroundDrawable extends Drawable {
    public final ImageCache2 panel;

    public ButtonBackgroundDrawable(ImageCache2 panel) {
        this.panel = panel;
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(panel.textColor);
        paint.setTextSize(panel.textSize);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        Path path = new Path();
        // The text baseline sits at 75% of the button height, e.g. a 40-pixel button puts it at y
        // = 30; with Align.CENTER and zero offsets the label centres on the path's midpoint,
        // buttonWidth / 2.
        float fontAscent = panel.buttonHeight * 0.75f;
        path.moveTo(0.0f, fontAscent);
        path.lineTo(panel.buttonWidth, fontAscent);

        Paint fillPaint = new Paint();
        fillPaint.setColor(Color.TRANSPARENT);

        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(panel.strokeWidth);

        RectF rect = new RectF(0, 0, panel.buttonWidth, panel.buttonHeight);
        canvas.drawRect(rect, fillPaint);
        canvas.drawRect(rect, strokePaint);
        canvas.drawTextOnPath(StringTable.get(9719), path, 0.0f, 0.0f, paint);
    }

    /**
     * Alpha and colour filter requests are ignored, and getOpacity reports UNKNOWN.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
