package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.graphics.Color;

/**
 * Blends a ScanFrameView's frame colour in HSV, and its stroke between inset and strokeWidth, as
 * an animator runs; the view's measured flag chooses the direction, and a redraw is requested.
 */
public final class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanFrameView target;

    public ColorAnimatorListener(ScanFrameView target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ScanFrameView view = this.target;

        float progress = ((Float) animator.getAnimatedValue()).floatValue();
        // When measured, progress 0 gives hsvStart and inset and progress 1 gives hsvEnd and
        // strokeWidth; otherwise the weights are swapped and the blend runs from end to start. At
        // progress 0.25 with inset 2 and strokeWidth 6, the measured branch gives 0.75*2 + 0.25*6
        // = 3.
        if (view.measured) {
            float[] hsv = new float[3];
            for (int i = 0; i < 3; i++) {
                float inverse = 1.0f - progress;
                float startVal = view.hsvStart[i] * inverse;
                hsv[i] = startVal + view.hsvEnd[i] * progress;
            }
            view.getClass();
            view.frameColor = Color.HSVToColor(hsv);
            view.frameStroke = ((1.0f - progress) * view.inset) + (view.strokeWidth * progress);
            view.invalidate();
        } else {
            float[] hsv = new float[3];
            for (int i = 0; i < 3; i++) {
                float startVal = view.hsvStart[i] * progress;
                float inverse = 1.0f - progress;
                hsv[i] = startVal + inverse * view.hsvEnd[i];
            }
            view.getClass();
            view.frameColor = Color.HSVToColor(hsv);
            float startStroke = view.inset * progress;
            float inverse = 1.0f - progress;
            view.frameStroke = startStroke + inverse * view.strokeWidth;
            view.invalidate();
        }
    }
}
