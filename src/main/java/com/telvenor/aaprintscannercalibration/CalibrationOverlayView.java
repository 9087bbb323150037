/*
 * Draws a detected four-corner outline over other content. setResult stores a ScanSample2 while
 * holding the view's monitor and requests a redraw. onDraw holds the same monitor while it decides
 * whether to draw and in which colour. Drawing is skipped when the result is missing or hidden,
 * lacks a required corner, is tilted past maxAngle or is nearer than minDistance. Corners are
 * drawn as dots of radius markerSize. Edges go through drawSegment, which uses pointAlongLine to
 * trim both ends by markerSize so each line stops at the dot rims.
 */
package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.strings.StringTable;

/**
 * Overlay View drawing scan results.
 */
public final class CalibrationOverlayView extends View {
    public static float
        leftMargin, topMargin, rightMargin;

    /**
     * Opacity factor that onDraw multiplies by 255 and narrows to a byte: 1.0 gives 255, held as
     * byte -1, and 0.5 gives 127.
     */
    public float alpha;

    /**
     * Used only when linePaint is first created, so later changes take effect only if linePaint is
     * reset to null.
     */
    public float strokeWidth;
    /**
     * color feeds only the lazily built linePaint; maxAngle is the largest allowed absolute
     * result.angle, and minDistance is the smallest result.distance that still draws.
     */
    public int color, maxAngle, minDistance;
    /**
     * Radius of each corner dot, and also the length trimmed from each end of every edge.
     */
    public float markerSize;

    /**
     * Latest result, replaced in setResult and read in onDraw, both while holding this view's
     * monitor.
     */
    public ScanSample2 result;
    /**
     * onDraw creates linePaint if it is null, but not dotPaint, so dotPaint must be assigned
     * before any draw that passes the checks.
     */
    public Paint linePaint, dotPaint;

    static {
        // Runs once when the class is initialized, before any instance exists.
        StringTable.init(CalibrationOverlayView.class, 719);
    }

    public CalibrationOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps the result under the monitor so onDraw never sees it change partway through a draw,
     * then calls invalidate outside the lock to schedule a redraw.
     */
    public final void setResult(ScanSample2 r) {
        synchronized(this) {
            result = r;
        }

        invalidate();
    }

    public final void setResult(CalibrationMode r) {
    }

    /**
     * Returns the point lying the given distance from p1 towards p2,
     * or p1 itself when both points coincide.
     */
    public static Point2 pointAlongLine(final Point2 p1,
    		final Point2 p2, final double dist) {
    	// A null endpoint gives null; drawSegment checks its points first, so it never gets that
    	// null back.
    	if ((p1 == null) || (p2 == null))
    		return null;

        double length = Math.sqrt(((p1.y - p2.y) * (p1.y - p2.y)) +
                ((p1.x - p2.x) * (p1.x - p2.x)));
        // Coincident points would make the division below divide by zero, so p1 itself is returned
        // rather than a new point.
        if (Math.abs(length) <= 1e-8) {
            return p1;
        }
        // t is the fraction of the segment to travel; a dist greater than the length gives t above
        // 1, which places the point beyond p2. For example, p1 (0,0), p2 (10,0) and dist 3 give
        // length 10 and t 0.3.
        double t = dist / length;

        Point2 pt = new Point2();
        // Interpolates linearly and truncates toward zero; continuing the example, x is 0*0.7 +
        // 10*0.3 = 3 and y is 0.
        pt.x = (int)(p1.x * (1 - t) + p2.x * t);
        pt.y = (int)(p1.y * (1 - t) + p2.y * t);
        return pt;
    }

    public final void drawPoint(Canvas canvas, final Point2 p) {
    	if ((canvas == null) || (p == null))
    		return;
    	canvas.drawCircle((float)p.x, (float)p.y, markerSize, dotPaint);
    }

    public final void drawSegment(Canvas canvas, final Point2 p1, final Point2 p2) {
    	if ((canvas == null) || (p1 == null) || (p2 == null))
    		return;
        // Trims both ends so the line meets the dot rims: with markerSize 5, (0,0)-(100,0) is
        // drawn as (5,0)-(95,0).
        Point2 rp1 = pointAlongLine(p1, p2, markerSize),
                rp2 = pointAlongLine(p2, p1, markerSize);
        canvas.drawLine((float)rp1.x, (float)rp1.y, (float)rp2.x, (float)rp2.y,
                linePaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        synchronized(this) {
            if (result == null)
                return;

            if (result.hidden)
                return;

            // topRight is not required here; if it is null, drawPoint and drawSegment skip it, so
            // only its dot and its two edges are missing.
            if ((result.bottomLeft == null) || (result.bottomRight == null) || (result.topLeft == null))
                return;

            // Example: with maxAngle 10, an angle of -12 is rejected because its absolute value 12
            // exceeds 10; with minDistance 50, a distance of 49 is rejected.
            if ((Math.abs(result.angle) > maxAngle) || (result.distance < minDistance))
                return;

            // Built on the first draw that passes the checks; the colour set here is overwritten
            // below on every frame.
            if (linePaint == null) {
                final Paint p = new Paint();
                p.setColor(color);
                p.setStrokeWidth(strokeWidth);
                p.setAntiAlias(true);
                p.setDither(true);
                linePaint = p;
            }

            if (result != null) {
                synchronized (this) {
                    final byte alphaVal = (byte) (alpha * 255.0f);
                    int lengthDiff = Math.abs(result.leftLength - result.rightLength);
                    int cc;

                    // Green only when the result is at least goodDistance away and the left and
                    // right lengths differ by at most 35. Lengths 200 and 230 differ by 30 and
                    // pass; 200 and 240 fail and give white.
                    if ((result.distance >= result.goodDistance) && (lengthDiff <= 35))
                        cc = ColorUtil.withAlpha(Color.GREEN, alphaVal);
                    else
                        cc = ColorUtil.withAlpha(Color.WHITE, alphaVal);

                    // Both paints get the same colour, so dots and edges always match.
                    linePaint.setColor(cc);
                    dotPaint.setColor(cc);
                }
            }

            // Dots are drawn first, then the top, right, bottom and left edges, each trimmed clear
            // of its dots.
            drawPoint(canvas, result.topLeft);
            drawPoint(canvas, result.topRight);
            drawPoint(canvas, result.bottomLeft);
            drawPoint(canvas, result.bottomRight);
            drawSegment(canvas, result.topLeft, result.topRight);
            drawSegment(canvas, result.topRight, result.bottomRight);
            drawSegment(canvas, result.bottomLeft, result.bottomRight);
            drawSegment(canvas, result.topLeft, result.bottomLeft);
        }
    }

}
