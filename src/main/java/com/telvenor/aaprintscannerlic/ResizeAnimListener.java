/*
 * Animates a rectangle: on every frame it blends the controller's start and end edges by the
 * animated fraction and passes the result to setBounds.
 */
package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;

public final class ResizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanScreen.ScreenMotionController target;

    public ResizeAnimListener(ScanScreen.ScreenMotionController action) {
        target = action;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        // Each edge rounds end*p + start*(1-p) by adding 0.5 before truncation, e.g. startLeft
        // 100, endLeft 0 and p 0.25 give 75.5, so 75; top always ends at 0.
        int left = (int) (target.endLeft * progress + target.startLeft * (1f - progress) + 0.5);
        int top = (int) (0 * progress + target.startTop * (1f - progress) + 0.5);
        int right = (int) (target.endRight * progress + target.startRight * (1f - progress) + 0.5);
        int bottom = (int) (target.endBottom * progress + target.startBottom * (1f - progress) + 0.5);
        target.setBounds(left, top, right, bottom);
    }
}
