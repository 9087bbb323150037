/*
 * Maps animator progress to a negative scroll position on ScanScreen2.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanScreen2 screen;

    public OffsetAnimatorListener(ScanScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float t = ((Float) animator.getAnimatedValue()).floatValue();
        ScanScreen2 scan = this.screen;
        // The offset is progress times the negated scrollRange, truncated toward zero; progress
        // 0.5 with scrollRange 301 gives (int) -150.5 = -150.
        ScanScreen2.applyScroll(scan, (int) (t * (scan.scrollRange * -1)));
    }
}
