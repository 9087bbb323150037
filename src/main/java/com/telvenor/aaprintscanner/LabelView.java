package com.telvenor.aaprintscanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The capture screen's confirm overlay (ScanScreen builds it and keeps it as confirmOverlay): a
 * dimmed panel at the bottom with a message and a boxed confirm button drawn by LabelDrawable (its
 * label on a line at three quarters of the box's height, inside a white border). The button's
 * CollapseClickListener tells the listener's screen to collapse the overlay (Action.Cancel).
 */
public final class LabelView extends RelativeLayout {
    /** What the confirm button does. */
    public enum Action {
        Cancel
    }

    /** Scale of the overlay (the screen's size over 1440 x 2560), set by the capture screen. */
    public static float overlayScale;

    public RelativeLayout panel;
    public TextView messageView;
    public Button confirmButton;
    public LabelDrawable confirmDrawable;
    public int textColor;
    public float textSize;
    public int strokeWidth;
    public int buttonWidth;
    public int buttonHeight;
    /** What the overlay's button acts on: the screen's ControllerHolder. */
    public Object listener;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
