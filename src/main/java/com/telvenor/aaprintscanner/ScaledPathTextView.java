/*
 * Draws one line of centred text along a horizontal path whose position and size all come from the
 * shared scale factor.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import strings.StringTable;

// Text rendered along a path
public final class ScaledPathTextView extends View {
    /**
     * Must be set before any view is built, because the constructor multiplies every size by it. A
     * scale of 0 gives zero-sized text on a zero-length path.
     */
    public static float scale;
    public String text = StringTable.get(1204092447);
    public Paint paint = null;
    /**
     * Read only in the constructor, so setting it afterwards does not recolour the paint.
     */
    public int color = Color.WHITE;
    public final Path path;

    static {
        StringTable.load(ScaledPathTextView.class, 438);
    }

    public ScaledPathTextView(Context context) {
        super(context, null);
        // At scale 1 the baseline sits at y = 67 and the path runs from x = 0 to 1440.
        float middle = 100.0f * scale * 0.67f;
        float width = 1440.0f * scale;
        this.path = new Path();
        this.path.moveTo(0.0f, middle);
        this.path.lineTo(width, middle);
        paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(70.0f * scale);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawTextOnPath(text, path, 0.0f, 0.0f, paint);
    }
}
