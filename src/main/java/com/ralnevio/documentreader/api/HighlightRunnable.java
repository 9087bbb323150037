/*
 * Redraws the capture screen's frame overlay. It computes the frame rectangle, may shrink it, and
 * passes it to the preview mask. It then either installs a stroked, recolored shape as the
 * overlay's foreground or clears the foreground. The overlay is hidden and then revealed, either
 * by a short delayed fade once after a resume or at once, and a pending one-shot callback receives
 * secondOffsetValue.
 */
package com.ralnevio.documentreader.api;

import android.animation.ObjectAnimator;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

public final class HighlightRunnable implements Runnable {
    public final CaptureUiFragment screen;
    public final String type;
    public final Shape shape;
    public final int color;
    public final boolean stroke;

    public HighlightRunnable(CaptureUiFragment screen, String type, Shape shape, int color, boolean stroke) {
        this.screen = screen;
        this.type = type;
        this.shape = shape;
        this.color = color;
        this.stroke = stroke;
    }

    @Override
    public void run() {
        CaptureUiFragment screen = this.screen;
        Rect rect = screen.computeFrameRect();
        // Unless lastText matches the looked-up string, each edge moves inward by frameOffsetX. A
        // null rect stays null and reaches the mask that way.
        if (!ClassRegistry.StringLookup.get(1131335899).equals(screen.lastText) && rect != null) {
            rect.bottom -= screen.frameOffsetX;
            rect.top += screen.frameOffsetX;
            rect.right -= screen.frameOffsetX;
            rect.left += screen.frameOffsetX;
        }
        ObjectAnimator animatorFrame = ObjectAnimator.ofFloat(screen.overlayFrameLayout, View.ALPHA, 0.0f, 1.0f);
        animatorFrame.setStartDelay(200L);
        animatorFrame.setDuration(10L);
        animatorFrame.addListener(new ProgressCancelListener(screen));
        screen.previewMask2.setRect(rect);
        screen.previewMask2.invalidate();
        screen.overlayFrameLayout.setAlpha(0.0f);
        if (!this.type.equals(ClassRegistry.StringLookup.get(1131335899))) {
            Paint.Cap strokeCap = screen.strokeCap2;
            int offsetX = screen.frameOffsetX;
            int thickness = screen.cropFrameHalfThickness;
            ShapeDrawable shapeDrawable = new ShapeDrawable(this.shape);
            Paint paint = shapeDrawable.getPaint();
            if (strokeCap != null) {
                paint.setStrokeCap(strokeCap);
            }
            int color = this.color;
            // The source red, green and blue are zeroed and replaced by offsets taken from color,
            // while alpha passes through. For 0xFF0000 the red offset is 16711680 / 65535 = 255 in
            // integer division.
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) ((16711680 & color) / 65535), 0.0f, 0.0f, 0.0f, 0.0f, (float) ((color & 65280) / 255), 0.0f, 0.0f, 0.0f, 0.0f, (float) (color & 255), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            paint.setStyle(Paint.Style.STROKE);
            // With stroke false, an offset of 12 and a thickness of 4 give a stroke width of 8.
            float measure = !this.stroke ? offsetX - thickness : offsetX;
            paint.setStrokeWidth(measure);
            paint.setColorFilter(colorFilter);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
            // A stroke is drawn centered on the outline, so insetting by half its width, rounded
            // up, keeps the line inside the drawable's bounds.
            int ceil = (int) Math.ceil(measure / 2.0f);
            layerDrawable.setLayerInset(0, ceil, ceil, ceil, ceil);
            screen.overlayFrameLayout.setForeground(layerDrawable);
        } else {
            screen.overlayFrameLayout.setForeground(null);
        }
        // resumed is cleared here, so only the first run after it is set fades in.
        if (screen.resumed) {
            animatorFrame.start();
            screen.resumed = false;
        } else {
            screen.overlayFrameLayout.setAlpha(1.0f);
        }
        // callback3 is cleared after it fires, so it runs once per assignment.
        if (screen.callback3 != null) {
            Rect rect2 = new Rect();
            screen.overlayFrameLayout.getDrawingRect(rect2);
            screen.callback3.accept(screen.secondOffsetValue);
            screen.callback3 = null;
        }
    }
}
