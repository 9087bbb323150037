package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round button of the capture screen's button bar: its icon in a ring. A press draws the ring
 * round (ButtonScaleListener) and a release takes it back (ButtonFadeListener).
 */
public final class MenuButton extends View {
    public enum ButtonType {
        Null,
        Fp,
        Menu,
        Mail,
        Prev,
        Next,
        Profile
    }

    /** Screen density and scale of the buttons, set by the capture screen. */
    public static float density = 1f;
    public static float menuScale = 1f;

    public ButtonType type = ButtonType.Null;
    public Bitmap icon;
    public Rect rect;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int radius;
    public float innerRadius;
    public float outerRadius;
    public float baseSize;
    public float startAngle = 270f;
    /** The ring's arc in degrees, from startAngle. */
    public float progress;
    public float sweepOn = 360f;
    public float sweepOff = -360f;
    public boolean pressed;
    public boolean selected;
    public boolean active;
    /** The button bar's listener. */
    public Object listener;

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                animateRing(new ButtonScaleListener(this));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    pressed = false;
                    animateRing(new ButtonFadeListener(this));
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Acts as a tap on the button, as when the screen opens its panel itself. */
    public void activate() {
        performClick();
    }

    private void animateRing(ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(listener);
        animator.setDuration(250);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (icon != null) {
            int half = (int) (baseSize / 2);
            Rect target = rect != null ? rect : new Rect((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            canvas.drawBitmap(icon, null, target, null);
        }
        if (progress != 0) {
            RectF ring = new RectF(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
            canvas.drawArc(ring, startAngle, progress, false, paint);
        }
    }
}
