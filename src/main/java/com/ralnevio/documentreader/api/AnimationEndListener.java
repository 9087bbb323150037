/*
 * Animator listener that acts only when an animation ends, reporting onCardFlip(false) to the
 * fragment's callback if one is set. The start and repeat methods do nothing.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final CaptureFragment overlayLayout;

    public AnimationEndListener(CaptureFragment overlayLayout) {
        this.overlayLayout = overlayLayout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.overlayLayout.callback != null) {
            this.overlayLayout.callback.onCardFlip(false);
        }

    }

    /**
     * Cancellation is not reported separately here.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
