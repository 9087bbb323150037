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

    // Reader options read through the reader singleton (DocumentReader.screenOptions).
    /** Whether the camera may be used for the chip step. */
    public boolean a;
    /** Preview height override; null keeps the profile's. */
    public Integer previewHeight;
    /** Preview width override; null keeps the profile's. */
    public Integer previewWidth;
    /** Timeout of the RFID screen in seconds; null or 0 means none. */
    public Integer rfidTimeout;
    /** Screen orientation setting, 0 to 4 (0 follows the device). */
    public int orientation;
    /** Device models that never scale the preview down; null uses the built-in list only. */
    public java.util.Set<String> noScalingModels;
}
