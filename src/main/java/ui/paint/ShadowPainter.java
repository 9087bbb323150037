/*
 * Holds the colors, gradient stops and paints for drawing shadows: black at alpha 68, 20 and 0,
 * plus paints for ambient, center, fill and blur use.
 */
package ui.paint;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter
{
    //@formatter:off
    public final int  midShadow = ColorUtils.setAlphaComponent(0xFF000000, 68);
    public final int  softShadow = ColorUtils.setAlphaComponent(0xFF000000, 20);
    public final int  faintShadow = ColorUtils.setAlphaComponent(0xFF000000, 0);

    /**
     * The color arrays are static, shared by every instance and start as zeros; each pairs with
     * the stop array of the same length.
     */
    public static final int[] threeColors = new int[3];
    public static final float[] threeStops = new float[] {0f, 0.5f, 1};
    public static final int[] fourColors = new int[4];
    public static final float[] fourStops = new float[]{0f, 0f, 0.5f, 1};

    public final Path path = new Path();
    public final Paint fillPaint;
    public final Paint centerPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint blurPaint;
    
    public ShadowPainter()
    {
        this.ambientPaint.setColor(midShadow);
        this.centerPaint.setColor(Color.TRANSPARENT);
        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Copied after fillPaint is configured, so the blur paint starts with the same dither flag
        // and fill style.
        this.blurPaint = new Paint(this.fillPaint);
    }
    
    
}
