/*
 * Copies each animated Float value to the screen's third view as its alpha; the animator must
 * produce Float values or the cast fails.
 */
package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;

public final class ThirdViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanScreen screen;

    public ThirdViewAlphaListener(ScanScreen frag) {
        screen = frag;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        float newAlpha = (Float) animator.getAnimatedValue();
        screen.thirdView.setAlpha(newAlpha);
    }
}
