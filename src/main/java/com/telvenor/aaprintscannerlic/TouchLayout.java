/*
 * Layout that consumes every touch and, when a press ends, has the owning LicenseView reset its
 * state and update its config visibility through the registered listener.
 */
package com.telvenor.aaprintscannerlic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.strings.NativeCore;

public final class TouchLayout extends RelativeLayout {

    public static float defaultSize;

    public boolean pressed;
    public TouchListener listener;

    static {
        NativeCore.register(TouchLayout.class, 465);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public final boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so extra fingers match the POINTER_DOWN and
        // POINTER_UP cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                pressed = true;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                // The listener must be a LicenseView.TouchHandler or the cast fails; pressed is
                // cleared on any up, so with two fingers only the first lift triggers the reset.
                if (pressed && listener != null) {
                    LicenseView view = ((LicenseView.TouchHandler) listener).outer;
                    view.resetState();
                    view.updateConfigVisibility();
                }
                pressed = false;
            }
        }
        // Returning true for every event keeps later events of the gesture coming to this view;
        // cancel and move events leave pressed unchanged.
        return true;
    }

    public interface TouchListener {
        void onCancel();
        void onPress();
        void onRelease(boolean inside);
    }

    public final void setListener(TouchListener value) {
        listener = value;
    }
}
