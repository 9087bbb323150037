package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The busy spinner of the capture screen's bar: an arc turned by RotationAnimatorListener. Ticker
 * is what a repeating tap on the bar's scroll buttons runs.
 */
public final class RfidProgressObserver extends View {
    public interface Ticker {
        void onTick();
    }

    /** Scale of the spinner, set by the capture screen. */
    public static float defaultScale = 1f;

    public float maxScale = 100f;
    /** The arc's angle in degrees. */
    public float rotation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RfidProgressObserver(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * defaultScale);
        paint.setColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        canvas.drawArc(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), -90, rotation, false, paint);
    }
}
