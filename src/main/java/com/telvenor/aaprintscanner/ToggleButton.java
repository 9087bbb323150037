package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The capture screen's round on/off toggle (ScanLayout puts it in the centre of the gauge): a
 * ring of the given diameter around a knob. Switching on grows the knob to its full diameter in
 * onColor, switching off shrinks it to the inner diameter in offColor; a press draws it in
 * pressedColor. A locked or disabled toggle takes no touches.
 */
public final class ToggleButton extends View {
    public enum ToggleState {
        On,
        Off
    }

    /** Scale of the screen (its size over 1440 x 2560), set by the capture screen. */
    public static float scale = 1f;

    public float diameter;
    public float iconSize;
    public float iconOffset;
    public float knobDiameter;
    public float knobInset;
    public float knobInnerDiameter;
    public float currentDiameter;
    public int pointerId;
    public int animationDuration;
    public Paint paint;
    public int fillColor;
    public int onColor;
    public int offColor;
    public int pressedColor;
    public int borderColor;
    public ToggleState state = ToggleState.Off;
    public boolean pressed;
    public boolean animating;
    public boolean touched;
    public boolean released;
    public boolean enabled = true;
    public boolean locked;
    /** In auto mode a touch does not flip the state; the capture screen decides. */
    public boolean autoMode;
    /** Hears the state that a tap switched to (ScanScreen.toggleWakeFinger). */
    public ActionCallback callback;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(ToggleState state) {
        this.state = state;
        if (state == ToggleState.On) {
            switchOn();
        } else {
            switchOff();
        }
    }

    public void switchOn() {
        animateKnob(knobDiameter);
    }

    public void switchOff() {
        animateKnob(knobInnerDiameter);
    }

    private void animateKnob(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(currentDiameter, target);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> {
            currentDiameter = (Float) a.getAnimatedValue();
            animating = a.getAnimatedFraction() < 1f;
            invalidate();
        });
        animating = true;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                pressed = touched = true;
                released = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight();
                pressed = false;
                released = true;
                pointerId = -1;
                invalidate();
                if (inside) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                pointerId = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** A tap goes to the capture screen, which flips the toggle or, in auto mode, sends. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (callback != null) {
            callback.screen.toggleWakeFinger();
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(knobInset);
        paint.setColor(borderColor);
        canvas.drawCircle(cx, cy, (diameter - knobInset) / 2f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? pressedColor : state == ToggleState.On ? onColor : offColor);
        canvas.drawCircle(cx, cy, currentDiameter / 2f, paint);
    }
}
