/*
 * A View that draws from its public fields: an outer circle, an inner circle on top of it, an arc,
 * then text along textPath. Each shape is drawn in that order, so later ones cover earlier ones.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import strings.StringTable;

public final class CircleProgressView extends View {

    public float centerX, centerY, outerRadius, innerRadius, arcRadius, startAngle, sweepAngle;
    public Paint outerPaint, innerPaint, textPaint, arcPaint;
    public Path textPath;
    public int  strokeColor;
    public static float defaultSweep;
    public String pathText;

    static {
        StringTable.load(CircleProgressView.class, 75);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        float x0 = centerX - arcRadius;
        float y0 = centerY - arcRadius;
        float x1 = centerX + arcRadius;
        float y1 = centerY + arcRadius;
        // With useCenter false only the arc's stroke is drawn, not a pie wedge. Angles are in
        // degrees, clockwise from the positive x axis. With centerX 100 and arcRadius 40, the
        // arc's bounding square runs from 60 to 140.
        canvas.drawArc(x0, y0, x1, y1, startAngle, sweepAngle, false, arcPaint);
        canvas.drawTextOnPath(pathText, textPath, 0f, 0f, textPaint);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
