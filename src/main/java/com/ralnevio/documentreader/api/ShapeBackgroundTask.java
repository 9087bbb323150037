/*
 * Sizes the capture overlay frame and draws its outline. It caches the frame's first measured
 * size, derives sensor ratio and focal length for the scenario, and has ShapeFactory compute the
 * size, which goes into both the layout params and previewWidth/previewHeight. It then sets the
 * vertical bias, logo visibility and mask radii. A stroked shape becomes the background unless the
 * scenario matches one looked-up key. The fragment's layout-change listener is attached last.
 */
package com.ralnevio.documentreader.api;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.docreader.PageOptions;
import app.util5.ShapeFactory;
import strings.StringLookup;

public final class ShapeBackgroundTask implements Runnable {
    public final CaptureFragment overlayLayout;
    public final String scenario;
    public final int maskColor;

    public ShapeBackgroundTask(CaptureFragment overlayLayout, String scenario, int maskColor) {
        this.overlayLayout = overlayLayout;
        this.scenario = scenario;
        this.maskColor = maskColor;
    }

    @Override
    public final void run() {
        ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams)this.overlayLayout.overlayFrame.getLayoutParams();
        // statusCode and statusFlag cache the frame width and height, taken only while either is
        // still zero, so later runs keep the first non-zero measurement instead of the frame's
        // current size.
        if (this.overlayLayout.statusCode == 0 || this.overlayLayout.statusFlag == 0) {
            this.overlayLayout.statusCode = this.overlayLayout.overlayFrame.getWidth();
            this.overlayLayout.statusFlag = this.overlayLayout.overlayFrame.getHeight();
        }

        PageOptions sdkConfig = this.overlayLayout.statusSink;
        double SensorRatio = ResourceUtils.getSensorRatio(this.scenario, this.overlayLayout.startPending, sdkConfig);
        double FocalLength = ResourceUtils.getFocalLength(this.scenario, this.overlayLayout.startPending, sdkConfig);
        ShapeFactory.ShapeSize size = ShapeFactory.computeImageSize(this.scenario, this.overlayLayout.orientation, this.overlayLayout.statusCode, this.overlayLayout.statusFlag, this.overlayLayout.offsetX, this.overlayLayout.offsetY, SensorRatio, FocalLength, this.overlayLayout.frameSpacing, this.overlayLayout.selectedSide);
        // Chained assignment keeps the params and the fragment's previewWidth/previewHeight equal
        // to the computed size.
        lParams.width = this.overlayLayout.previewWidth = size.width;
        lParams.height = this.overlayLayout.previewHeight = size.height;
        // In orientation 0, except for one looked-up scenario, guideDelta is halved into a bias:
        // 1.0 gives 0.5 (centred), 2.0 gives 1.0 and 0.0 gives 0.0. Every other case stays centred
        // at 0.5.
        if (this.overlayLayout.orientation == 0 && !this.scenario.equals(StringLookup.get(1441605169))) {
            lParams.verticalBias = (float)(this.overlayLayout.guideDelta * 50.0D / 100.0D);
        } else {
            lParams.verticalBias = 0.5F;
        }

        this.overlayLayout.overlayFrame.setLayoutParams(lParams);
        if (ReaderSession.getInstance().config.showLogo) {
            this.overlayLayout.regulaLogoLayout.setVisibility(View.VISIBLE);
        } else {
            this.overlayLayout.regulaLogoLayout.setVisibility(View.INVISIBLE);
        }

        // Eight equal values, two per corner, so the preview mask rounds every corner by the same
        // radius.
        float[] radii = new float[]{this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius, this.overlayLayout.cornerRadius};
        Shape shape = ShapeFactory.createShape(this.overlayLayout.displayState, this.overlayLayout.hologramDelay, size.width, size.height, this.overlayLayout.cornerRadius);
        LayerDrawable maskedDrawable = null;
        // For the excluded scenario maskedDrawable stays null, so setBackground below removes any
        // existing background.
        if (!this.scenario.equals(StringLookup.get(414409637))) {
            Paint.Cap cap = this.overlayLayout.strokeCap;
            int strokeWidth = this.overlayLayout.maskPadding;
            ShapeDrawable shapeDr = new ShapeDrawable(shape);
            Paint shapePaint = shapeDr.getPaint();
            if (cap != null) {
                shapePaint.setStrokeCap(cap);
            }

            // Paints the stroke in the mask colour while keeping the source alpha
            int color = this.maskColor;
            float[] matrix = new float[]{0.0F, 0.0F, 0.0F, 0.0F, (0xff0000 & color) / 65535, 0.0F, 0.0F, 0.0F, 0.0F, (color & 0xff00) / 255, 0.0F, 0.0F, 0.0F, 0.0F, color & 0xff, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setColorFilter(colorFilter);
            shapePaint.setStrokeWidth((float)strokeWidth);
            Drawable[] drawableList = new Drawable[]{shapeDr};
            maskedDrawable = new LayerDrawable(drawableList);
            // The stroke is centred on the shape edge, so insetting each side by half its width
            // keeps it inside the frame; widths 10 and 7 give insets 5 and 3.
            int insets = strokeWidth / 2;
            maskedDrawable.setLayerInset(0, insets, insets, insets, insets);
        }

        this.overlayLayout.overlayFrame.setBackground(maskedDrawable);
        this.overlayLayout.previewMask.setRadius(radii);
        this.overlayLayout.overlayFrame.addOnLayoutChangeListener(this.overlayLayout.layoutChangeListener);
    }
}
