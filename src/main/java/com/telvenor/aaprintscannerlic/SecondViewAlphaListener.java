/*
 * Copies each animated Float value to the screen's second view as its alpha; the animator must
 * produce Float values or the cast fails.
 */
package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;

public final class SecondViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanScreen screen;

    public SecondViewAlphaListener(ScanScreen frag) {
        screen = frag;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        float newAlpha = (Float) animator.getAnimatedValue();
        screen.secondView.setAlpha(newAlpha);
    }
}
