package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round action button of the licence screen: an icon in a circle, with a spinning arc while a
 * request runs. A tap reports the button type to the listener unless the button is hidden or
 * disabled.
 */
public final class SpinnerView extends View {
    /** Button states, as 1-based int constants; SpinnerStateSwitchMap orders them. */
    public static final class SpinnerState {
        public static final int FIRST = 1, SECOND = 2, THIRD = 3, FOURTH = 4;
        public static final int HIDDEN = FIRST, VISIBLE = SECOND, ACTIVE = THIRD, DISABLED = FOURTH;
        private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH};

        public static int[] values() {
            return VALUES.clone();
        }
    }

    public enum ButtonType {
        IDLE,
        SEND,
        SENDING,
        SETUP,
        READY,
        LAUNCH,
        ERROR
    }

    public interface ActionListener {
        void onActionPerformed(SpinnerView view, ButtonType type);
    }

    /** Screen scale, set by LicenseView before the button is built. */
    public static float scale = 1f;

    public ButtonType buttonType = ButtonType.IDLE;
    public ActionListener listener;
    public int spinnerState = SpinnerState.HIDDEN;
    /** Arc of the spinner in degrees, driven by SpinnerUpdateListener. */
    public float sweepAngle;
    public Bitmap icon;
    public ValueAnimator spinAnimator;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinnerView(Context context) {
        super(context);
        circlePaint.setColor(Color.rgb(9, 161, 166));
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * scale);
        setVisibility(INVISIBLE);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
        invalidate();
    }

    /**
     * Shows, spins, disables or hides the button, after delayMillis.
     */
    public void setSpinnerState(int state, long delayMillis) {
        spinnerState = state;
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        sweepAngle = 0;
        switch (SpinnerStateSwitchMap.cases[state - 1]) {
            case 1: // VISIBLE
                setEnabled(true);
                showAfter(delayMillis, VISIBLE);
                break;
            case 2: // ACTIVE
                setEnabled(false);
                setVisibility(VISIBLE);
                spinAnimator = ValueAnimator.ofFloat(0f, 2f);
                spinAnimator.addUpdateListener(new SpinnerUpdateListener(this));
                spinAnimator.setDuration(1500);
                spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                spinAnimator.setStartDelay(delayMillis);
                spinAnimator.start();
                break;
            case 3: // DISABLED
                setEnabled(false);
                break;
            default: // HIDDEN
                setEnabled(false);
                showAfter(delayMillis, INVISIBLE);
                break;
        }
        invalidate();
    }

    private void showAfter(long delayMillis, int visibility) {
        if (delayMillis <= 0) {
            setVisibility(visibility);
        } else {
            postDelayed(() -> setVisibility(visibility), delayMillis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && listener != null) {
            listener.onActionPerformed(this, buttonType);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        if (icon != null) {
            int side = (int) radius;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawBitmap(icon, null, new Rect(left, top, left + side, top + side), null);
        }
        if (sweepAngle != 0) {
            float inset = arcPaint.getStrokeWidth();
            canvas.drawArc(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), -90, sweepAngle, false, arcPaint);
        }
    }
}
