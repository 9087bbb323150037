/*
 * Forwards each frame's value to ScanScreen.setGalleryProgress for the held controller. The value
 * must be a Float, as ValueAnimator.ofFloat gives, or the cast throws.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ControllerAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final ScanScreen controller;

    public ControllerAnimListener(ScanScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ScanScreen.setGalleryProgress(this.controller, (Float) animation.getAnimatedValue());
    }
}
