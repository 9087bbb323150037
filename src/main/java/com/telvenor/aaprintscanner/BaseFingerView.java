package com.telvenor.aaprintscanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The layout that a finger status view draws in, with the state its subclasses set: its size in
 * pixels, the screen density, the fingers waiting and the view's flags.
 */
public abstract class BaseFingerView extends RelativeLayout implements IFingerCaptureView {
    public final float density;
    public int viewWidth;
    public int viewHeight;
    public int defaultWidth;
    public ArrayList<FingerId> fingerQueue;
    public SubjectType subjectType;
    public boolean disabled;
    public boolean listening;

    public BaseFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Hides the view; it keeps its place in the layout. */
    public void hide() {
        setVisibility(INVISIBLE);
    }
}
