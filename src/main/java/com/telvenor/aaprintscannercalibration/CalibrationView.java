package com.telvenor.aaprintscannercalibration;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The calibration gauge: a filled circle whose grey fades from startValue to endValue, and the
 * listener types of the calibration screens.
 */
public class CalibrationView extends View {
    /** Size of the screen that the calibration runs on. */
    public static int width;
    public static int height;
    public static int minSide;

    public int circleWidth;
    public int circleHeight;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int startValue;
    public int endValue = 255;
    public int currentColor = 0xff000000;
    public final CircleDrawable circleDrawable = new CircleDrawable(this);

    public CalibrationView(Context context) {
        super(context);
        circlePaint.setColor(currentColor);
        circleDrawable.setCallback(this);
    }

    /** Fades the circle's grey from startValue to endValue over the given time. */
    public void animateColor(long durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ColorAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circleWidth = w;
        circleHeight = h;
        circleDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circleDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == circleDrawable || super.verifyDrawable(who);
    }

    public interface Callback {
    }

    public interface CalibrationListener {
    }

    public interface ScanStateListener {
    }

    public interface CalibrationViewOpenListener {
    }

    public interface OnMeasureFinishedListener {
        void onMeasureFinished(byte[] result);
    }

    public static final class InitParams {
        public enum TargetType { CreditCard, Target }
    }
}
