/*
 * Draws a face contour and a face landmark over a camera preview, keeping both features in a
 * registry keyed by their class. updateFace maps a face position from preview coordinates to view
 * coordinates, sets the landmark size and the contour state, and schedules a redraw. onDraw paints
 * each visible feature.
 */
package com.bribetra.android.dot.face.view;

import overlay.ContourFeature;
import overlay.FeatureRegistry;
import overlay.LandmarkFeature;
import overlay.OverlayFeature;

import app.geometry.Position;

import androidx.core.content.ContextCompat;
import face.scoring.GeometryUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collection;

import camera2.PreviewTransform;

public class OverlayView extends View {

    public PreviewTransform previewFrame;

    public  double offsetX = 1.0f;
    public  double offsetY = 1.0f;
    public  double sizeScale = 1.0f;

    public          double lastSize;
    public final    FeatureRegistry layers;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layers = new FeatureRegistry(new OverlayFeature[]{new ContourFeature(getContext()), new LandmarkFeature(getContext())});
        // Only the contour is visible at first; the landmark becomes visible on the first
        // updateFace that has a preview frame.
        layers.get(ContourFeature.class).visible = true;
    }

    public final void updateFace(Position position, Integer contourValue,
                                 Integer colorRes, Integer faceSize, boolean mirrorImage) {
        // Without a preview transform, positions cannot be mapped, so the call changes nothing and
        // schedules no redraw.
        if(previewFrame == null) {
            return;
        }

        layers.get(ContourFeature.class).active = true;
        layers.get(LandmarkFeature.class).visible = true;

        if(faceSize != null && position != null) {
            // Mirrored previews flip the position horizontally
            final Position aspectPos = mirrorImage
                    ? new Position(previewFrame.sourceSize.getWidth() - position.x, position.y)
                    : position;
            // With mirroring, a preview 640 wide maps x = 200 to 440. The position is then scaled
            // by offsetX and offsetY (1.0 by default) and converted to view coordinates.
            layers.get(LandmarkFeature.class).position = GeometryUtils.toView(GeometryUtils.scale(aspectPos, offsetX, offsetY), previewFrame);
            // The size is scaled and truncated, so a face size of 120 with sizeScale 1.5 gives
            // 180.
            layers.get(LandmarkFeature.class).size = (int)((double)faceSize * sizeScale);
        } else {
            // If either the face size or the position is missing, the landmark has no position,
            // even though it stays visible.
            layers.get(LandmarkFeature.class).position = null;
        }

        // The value is assigned even when it is null, while a null colorRes keeps the previous
        // contour color.
        layers.get(ContourFeature.class).value = contourValue;

        if(colorRes != null) {
            layers.get(ContourFeature.class).color = ContextCompat.getColor(getContext(), colorRes.intValue());
        }

        refresh();
    }

    public final void refresh() {
        // Clearing the will-not-draw flag lets onDraw run, and postInvalidate lets refresh be
        // called from a thread other than the UI thread.
        setWillNotDraw(false);
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        for (OverlayFeature layer : (Collection<OverlayFeature>) layers.features.values()) {
            if(layer.visible) {
                layer.draw(canvas);
            }
        }
    }

}
