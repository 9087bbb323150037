package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The finger diagram's overlay: a rounded marker at each focus centre (x in start, y in end, the
 * finger in item), filled by the finger's state: done once captured, active for the target
 * finger, idle while still to be captured. ScanScreen sets its sizes and colours.
 */
public final class FingerMapView extends View {
    /** The reference canvas's scale on each axis and the shorter one, set once by ScanScreen. */
    public static float canvasWidthDp;
    public static float canvasHeightDp;
    public static float canvasScale;

    public ArrayList<Selection> frames;
    /** The fingers still to be captured, and those captured. */
    public ArrayList<FingerId> fingerIds;
    public final ArrayList<FingerId> completedFingers = new ArrayList<FingerId>();
    public Selection currentFrame;
    public float progress;
    public int highlightColor;
    public int idleColor;
    public int activeColor;
    public int doneColor;
    public FingerId targetFinger;
    public boolean extRecapture;
    public int canvasWidth;
    public int canvasHeight;
    public int markerSize;
    public float strokeWidth;
    public float cornerRadius;
    public int strokeColor;
    public float dashWidth;
    public Paint paint;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF marker = new RectF();

    public FingerMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean contains(FingerId finger, List<FingerId> fingers) {
        return fingers != null && fingers.contains(finger);
    }

    public synchronized void setTargetFinger(FingerId finger) {
        targetFinger = finger;
        postInvalidate();
    }

    /** A recapture the app asked for marks its target in the highlight colour. */
    public void setExtRecapture(boolean extRecapture) {
        this.extRecapture = extRecapture;
        postInvalidate();
    }

    public synchronized void setFocusCenters(Selection[] centers) {
        ArrayList<Selection> next = new ArrayList<Selection>();
        if (centers != null) {
            for (Selection center : centers) {
                if (center != null) {
                    next.add(center);
                }
            }
        }
        frames = next;
        currentFrame = next.isEmpty() ? null : next.get(0);
        postInvalidate();
    }

    /** The fingers of a new step: all still to be captured. */
    public synchronized void setFingers(FingerId[] fingers) {
        fingerIds = new ArrayList<FingerId>();
        completedFingers.clear();
        if (fingers != null) {
            for (FingerId finger : fingers) {
                fingerIds.add(finger);
            }
        }
        targetFinger = null;
        postInvalidate();
    }

    public synchronized void clear() {
        if (frames != null) {
            frames.clear();
        }
        if (fingerIds != null) {
            fingerIds.clear();
        }
        completedFingers.clear();
        currentFrame = null;
        targetFinger = null;
        extRecapture = false;
        progress = 0f;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (frames == null || paint == null) {
            return;
        }
        float half = markerSize / 2f;
        for (Selection frame : frames) {
            FingerId finger = frame.item;
            int color;
            if (finger != null && finger == targetFinger) {
                color = extRecapture ? highlightColor : activeColor;
            } else if (contains(finger, completedFingers)) {
                color = doneColor;
            } else {
                color = idleColor;
            }
            marker.set(frame.start - half, frame.end - half, frame.start + half, frame.end + half);
            fill.setColor(color);
            canvas.drawRoundRect(marker, cornerRadius, cornerRadius, fill);
            canvas.drawRoundRect(marker, cornerRadius, cornerRadius, paint);
        }
    }
}
