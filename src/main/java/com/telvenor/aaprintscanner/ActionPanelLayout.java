/*
 * RelativeLayout subclass that holds public references to its size, a title, an action button, a
 * CornerMarkDrawable, a paint and an event listener; only the XML inflation constructor exists, so
 * none of these are set here.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ActionPanelLayout extends RelativeLayout {
    public int height;
    public int width;
    public TextView titleView;
    public Button actionButton;
    public CornerMarkDrawable adapter;
    public Paint paint;
    public SubjectFragment.EventListener listener;

    public static float DENSITY;

    public ActionPanelLayout(Context context, AttributeSet attrs) {
        // XML inflation constructor
        super(context, attrs);
    }
}
