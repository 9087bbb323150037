package com.telvenor.aaprintscannercalibration;

import android.graphics.Rect;

/**
 * The sensor area that the zoom crops the preview to, with what set it.
 */
public final class CropRegion {
    public Rect rect;
    public String name;
    public String source;
    public float aspect;

    public CropRegion(Rect rect, String name, String source) {
        this.rect = rect;
        this.name = name;
        this.source = source;
        this.aspect = rect.height() == 0 ? 0f : (float) rect.width() / rect.height();
    }

    public static boolean sameRegion(Rect a, Rect b) {
        return a != null && a.equals(b);
    }
}
