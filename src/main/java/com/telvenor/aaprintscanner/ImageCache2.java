package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A boxed text button of the result view, drawn by ButtonBackgroundDrawable; ImageLoadListener is
 * what is told when the view's images are loaded.
 */
public final class ImageCache2 extends Button {
    public interface ImageLoadListener {
    }

    public int textColor = Color.WHITE;
    public float textSize = 30f;
    public float buttonWidth;
    public float buttonHeight;
    public float strokeWidth = 2f;

    public ImageCache2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new ButtonBackgroundDrawable(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buttonWidth = w;
        buttonHeight = h;
    }
}
