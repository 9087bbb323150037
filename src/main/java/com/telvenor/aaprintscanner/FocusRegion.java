package com.telvenor.aaprintscanner;

import android.graphics.Rect;

/**
 * The sensor area that the preview is cropped to.
 */
public final class FocusRegion {
    public Rect rect;
    public float aspect;

    public FocusRegion(Rect rect) {
        this.rect = rect;
        this.aspect = rect.height() == 0 ? 0f : (float) rect.width() / rect.height();
    }

    public static boolean sameRect(Rect a, Rect b) {
        return a != null && a.equals(b);
    }
}
