/*
 * Draws a detected quadrilateral over the camera view. setResult swaps the current ErrorPanel
 * result under the view's lock and requests a redraw, and onDraw reads it under the same lock. A
 * frame is drawn only when the result is enabled, has its corners and passes the angle and
 * distance tolerances. Then a circle is drawn at each corner and an edge between neighbouring
 * corners, green when size and edge balance are within limits and white otherwise.
 */
package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.strings.NativeCore;
import util.PixelUtil;

/**
 * View drawing the detected corner points and the edges between them
 */
public final class CalibrationOverlay extends View {
    public static float lineThreshold;
    public static float radiusMin;
    public static float radiusMax;

    public Paint linePaint;
    public Paint circlePaint;
    public int lineColor;
    public float strokeWidth;
    public float circleRadius;

    /**
     * Lengths at or below this count as zero, so pointAlongLine returns the start point instead of
     * dividing by a near-zero length.
     */
    private final static double notNoughtThreshold = 1e-8;
    public ErrorPanel result;
    public float alpha;

    /**
     * onDraw skips a result whose absolute angle exceeds angleTolerance or whose distance is below
     * minDistance.
     */
    public int angleTolerance;
    public int minDistance;

    static {
        NativeCore.register(CalibrationOverlay.class, 202);
    }

    public CalibrationOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Point at the given distance from the start point, towards the end point
    public static Point2 pointAlongLine(Point2 lineStartPoint, Point2 lineEndPoint, double distance) {
        if (lineStartPoint == null || lineEndPoint == null){
            return null;
        }

        int xDiff = lineStartPoint.xCoord - lineEndPoint.xCoord;
        int yDiff = lineStartPoint.yCoord - lineEndPoint.yCoord;

        double lineLength = Math.sqrt(PixelUtil.getDistValue(lineStartPoint.yCoord, lineEndPoint.yCoord, yDiff, xDiff * xDiff));

        // Coincident points: the start object itself is returned, not a new point.
        if (Math.abs(lineLength) <= notNoughtThreshold){
            return lineStartPoint;
        } else {
            // Linear interpolation from start towards end, truncated to int; e.g. start (0,0), end
            // (10,0), a computed length of 10 and distance 3 give ratio 0.3 and the point (3,0). A
            // distance longer than the line lands beyond the end point.
            double ratio = distance / lineLength;

            Point2 edgePoint = new Point2();
            edgePoint.xCoord = (int) (lineEndPoint.xCoord * ratio + (1.0 - ratio) * lineStartPoint.xCoord);
            edgePoint.yCoord = (int) (lineEndPoint.yCoord * ratio + (1.0 - ratio) * lineStartPoint.yCoord);

            return edgePoint;
        }
    }

    public void drawPoint(final Canvas canvas, final Point2 point){
        if(canvas != null && point != null) {
            canvas.drawCircle(point.xCoord, point.yCoord, circleRadius, circlePaint);
        }
    }

    public void drawLine(final Canvas canvas, final Point2 point1, final Point2 point2){
        float pointRadius = circleRadius;
        if(canvas != null && point1 != null && point2 != null){
            // Both ends move inward by the circle radius, so the edge starts at each corner
            // circle's rim rather than its centre.
            Point2 insetPoint1 = pointAlongLine(point1, point2, pointRadius);
            Point2 insetPoint2 = pointAlongLine(point2, point1, pointRadius);

            canvas.drawLine(insetPoint1.xCoord, insetPoint1.yCoord, insetPoint2.xCoord, insetPoint2.yCoord, linePaint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Held for the whole draw so setResult cannot swap the result between the checks below and
        // the drawing.
        synchronized (this) {
            if (result == null || result.disabled) {
                return;
            }

            // topRight is not required here; if it is null, drawPoint and drawLine skip everything
            // involving it.
            if(result.bottomLeft == null || result.bottomRight == null || result.topLeft == null)
                return;

            if(Math.abs(result.angle) > angleTolerance || result.distance < minDistance)
                return;

            // Only the line paint is created lazily; circlePaint must already be assigned before a
            // result is drawn, since its colour is set below.
            if(linePaint == null) {
                Paint p = new Paint();
                linePaint = p;
                p.setColor(lineColor);
                p.setStrokeWidth(strokeWidth);
                p.setAntiAlias(true);
                p.setDither(true);
            }

            if (result != null){
                final float opacity = 255.0f;
                synchronized (this) {
                    // Scales 255 by alpha and narrows it to a byte, e.g. alpha 0.5 gives 127.
                    byte valToColor = ((byte) ((float) opacity * alpha));
                    int col;
                    ErrorPanel status = result;
                    // Green when the result reaches its minimum size and the two edge values
                    // differ by at most 35, e.g. edgeA 120 and edgeB 100; otherwise white.
                    if (status.distance >= status.minSize && Math.abs(result.edgeA - result.edgeB) <= 35) {
                        col = ColorUtil.withAlpha(0xff00ff00, valToColor);
                    } else {
                        col = ColorUtil.withAlpha(0xff_ff_ff_ff, valToColor);
                    }

                    linePaint.setColor(col);
                    circlePaint.setColor(col);
                }
            }

            drawPoint(canvas, result.topLeft);
            drawPoint(canvas, result.topRight);
            drawPoint(canvas, result.bottomLeft);
            drawPoint(canvas, result.bottomRight);

            // Edges in order: top, right side, bottom, left side.
            drawLine(canvas, result.topLeft, result.topRight);
            drawLine(canvas, result.topRight, result.bottomRight);
            drawLine(canvas, result.bottomLeft, result.bottomRight);
            drawLine(canvas, result.topLeft, result.bottomLeft);
        }
    }

    public void setResult(ErrorPanel newResult) {
        synchronized (this) {
            result = newResult;
        }
        // Schedules onDraw, which then reads the new result under the lock.
        invalidate();
    }

    public void setResult(PlaceholderResult newResult) {
    }
}
