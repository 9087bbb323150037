package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A button of the capture screen's icon row (light, refocus, cancel, save): it draws its icon over
 * the whole view and runs its ticker when a press is released on it.
 */
public final class IconButton extends View {
    /** What a press of the button runs. */
    public interface Ticker {
        void tick();
    }

    public Ticker pressListener;
    public Bitmap icon;
    private boolean pressed;

    public IconButton(Context context) {
        super(context);
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            canvas.drawBitmap(icon, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (pressListener != null) {
            pressListener.tick();
        }
        return true;
    }
}
