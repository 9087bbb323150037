/*
 * Holds ten landmark features created in the constructor and draws only those that are marked
 * visible.
 */
package com.bribetra.android.dot.face.view;

import overlay.LandmarkFeature;
import overlay.OverlayFeature;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import camera2.PreviewTransform;

public class FacesOverlayView extends View {

    public PreviewTransform previewFrame;

    public  double scaleX = 1.0;
    public  double scaleY = 1.0;
    public  double sizeScale = 1.0;

    public final ArrayList features = new ArrayList<OverlayFeature>();

    public FacesOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        for(int i = 0; i < 10; ++i) {
            features.add(new LandmarkFeature(getContext()));
        }
    }

    private void setFeaturesVisible(boolean visible) {
        // The fixed count of 10 matches the ten features added in the constructor, and each one is
        // cast to LandmarkFeature.
        for(int i = 0; i < 10; ++i) {
            ((LandmarkFeature)features.get(i)).visible = visible;
        }
    }

    public final void hideFeatures() {
        setFeaturesVisible(false);
        // Redrawing is needed because onDraw skips hidden features, so the cleared landmarks
        // disappear from the screen.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        for (int i = 0; i < features.size(); i++) {
            final OverlayFeature feature = (OverlayFeature)features.get(i);
            if(feature.visible) {
                feature.draw(canvas);
            }
        }
    }

}
