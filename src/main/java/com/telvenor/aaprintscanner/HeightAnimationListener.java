/*
 * Drives the host's messageBar height from a ValueAnimator's Float value: unhighlighted, it
 * shrinks from 2560 toward 0 pixels; highlighted, it grows from 0 toward 2560.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanView host;

    public HeightAnimationListener(ScanView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        ScanView host = this.host;
        double height = progress * 0 + (1.0f - progress) * 2560;

        if (host.isHighlighted) {
            height = (double) ((1.0f - progress) * 0 + 2560 * progress);
        }
        // Rounds half up, e.g. unhighlighted progress 0.0003 gives 2559.232, then 2559.
        int currentHeight = (int)(height + 0.5);
        ViewGroup.LayoutParams params = host.messageBar.getLayoutParams();
        params.height = currentHeight;
        host.messageBar.setLayoutParams(params);
    }
}
