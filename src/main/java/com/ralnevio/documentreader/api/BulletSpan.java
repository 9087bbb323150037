/*
 * Draws a filled dot in the span's colour in the leading margin of the span's first line, and
 * reserves margin space on every line. The paint's colour and style are saved before drawing and
 * put back afterwards.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class BulletSpan implements LeadingMarginSpan {
    public final int color;

    /**
     * Shared by all instances. It is built once, on the first hardware-accelerated draw, as a
     * circle of radius 12 (1.2 × 10).
     */
    public static Path circlePath = null;

    public BulletSpan(int color) {
        this.color = color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Every line gets 40 px of margin, whether or not it is the first line.
        return 20 * 2;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where this span starts gets a dot. The cast needs the text to be a
        // Spanned.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int oldColor = p.getColor();

            p.setColor(color);
            p.setStyle(Paint.Style.FILL);

            int dotRadius = 20 / 2;

            // dir is the paragraph direction. The hardware path centres the dot at x + dir × 13
            // with radius 12. The software path uses x + dir × 11 with radius 10.
            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0f, 0f, 1.2f * dotRadius, Path.Direction.CW);
                }

                c.save();
                c.translate(x + dir * ((dotRadius * 1.2f) + dotRadius / 10f), (top + bottom) / 2.0f);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle(x + dir * (dotRadius + 1), (top + bottom) / 2.0f, dotRadius, p);
            }

            // Restoring the paint keeps the later text drawn with it unchanged.
            p.setColor(oldColor);
            p.setStyle(style);
        }
    }
}
