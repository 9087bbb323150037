/*
 * Passes each animation frame's Float value with the host to ScanView.applyPanelSlide, so the
 * slide follows the animator's timing and interpolator.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class TickAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanView host;

    public TickAnimationListener(ScanView scanView) {
        this.host = scanView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        ScanView.applyPanelSlide(host, progress);
    }
}
