package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A boxed text button of the capture screen, drawn by LabelDrawable: its label on a line at three
 * quarters of the box's height, inside a white border.
 */
public final class LabelView extends Button {
    public int textColor = Color.WHITE;
    public float textSize = 30f;
    public float boxWidth;
    public float boxHeight;
    public float strokeWidth = 2f;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new LabelDrawable(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boxWidth = w;
        boxHeight = h;
    }
}
