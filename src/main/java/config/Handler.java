package config;

import android.graphics.Paint;

/**
 * Look of the document capture screen: which status bars show, the frame, the mask over the
 * preview and the page-flip animation. A null number keeps the screen's own default.
 */
public final class Handler {
    public boolean showTopStatus = true;
    public boolean showBottomStatus = true;
    public boolean showFlipAnimation = true;
    public boolean showMask = true;
    public Float maskAlpha;
    public Float tiltImageScale;
    public Float frameTopOffset;
    public Float cornerRadius;
    public Paint.Cap strokeCap;
    public Integer frameStyle;
    public Integer frameWidth;
}
