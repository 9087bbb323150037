/*
 * When an animation ends, runs the base adapter's handling first and then reports
 * onCardFlip(false) to the fragment's callback. Nothing is reported while that callback is null.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndAdapter extends AnimatorListenerAdapter {
    public final CaptureFragment overlayLayout;

    public AnimationEndAdapter(CaptureFragment overlayLayout) {
        this.overlayLayout = overlayLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.overlayLayout.callback != null) {
            this.overlayLayout.callback.onCardFlip(false);
        }

    }
}
