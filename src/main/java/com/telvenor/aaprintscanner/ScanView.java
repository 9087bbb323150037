package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The capture's result panel on its round background: a message bar and a confirm panel that
 * open and close (HeightAnimationListener, HeightAnimationListener2), a progress strip
 * (ProgressAnimationListener) and a content panel that slides in (TickAnimationListener). An
 * action waiting for the user's answer is run by commitPending once confirmed.
 */
public final class ScanView extends RelativeLayout {
    public final Rect bgBounds = new Rect();
    /** Radius of the round background. */
    public float touchSlop;
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final TextView messageBar;
    public final LinearLayout confirmDialog;
    public final View strip;
    public final View panel;
    /** Full height of the progress strip. */
    public int stripHeight;
    public boolean isHighlighted;
    public boolean isBusy;
    /** True while the answer to the pending action is given elsewhere than on dismissal. */
    public boolean isDeferred;
    public Runnable pending;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.argb(0xc0, 0, 0, 0));
        setBackground(new CircleBackgroundDrawable(this));
        messageBar = new TextView(context);
        messageBar.setTextColor(Color.WHITE);
        addView(messageBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        confirmDialog = new LinearLayout(context);
        addView(confirmDialog, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        strip = new View(context);
        strip.setBackgroundColor(Color.WHITE);
        LayoutParams stripParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        stripParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(strip, stripParams);
        panel = new LinearLayout(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bgBounds.set(0, 0, w, h);
        touchSlop = Math.min(w, h) / 2f;
        stripHeight = h / 20;
    }

    /** Runs the pending action if the user confirmed it, and drops it either way. */
    public void commitPending(boolean confirmed) {
        Runnable action = pending;
        pending = null;
        if (confirmed && action != null) {
            action.run();
        }
    }

    /** The user confirmed the cancel: the pending action is dropped and the panels close. */
    public static void onCancelPressed(ScanView view) {
        view.pending = null;
        view.isBusy = false;
        view.isHighlighted = false;
        setStripHeightFraction(view, 0f);
    }

    public static void setStripHeightFraction(ScanView view, float fraction) {
        LayoutParams params = (LayoutParams) view.strip.getLayoutParams();
        params.height = (int) (view.stripHeight * fraction + 0.5f);
        view.strip.setLayoutParams(params);
    }

    /** Slides the content panel in from the right as progress goes from 0 to 1. */
    public static void applyPanelSlide(ScanView view, float progress) {
        view.panel.setTranslationX((1f - progress) * view.getWidth());
    }
}
