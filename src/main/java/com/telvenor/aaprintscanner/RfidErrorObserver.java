package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The capture screen's navigation bar. Its arrow and cross buttons are drawn by ArrowDrawable,
 * CrossIconDrawable and CrossDrawable2 from the sizes and paints kept here.
 */
public final class RfidErrorObserver extends RelativeLayout {
    /** Scale of the bar, set by the capture screen. */
    public static float navScale = 1f;

    public int width;
    public int height;
    public int arrowWidth;
    public int arrowHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RfidErrorObserver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
