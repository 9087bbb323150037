/*
 * Animator listener that reports the end of its animation to the capture fragment's callback as
 * onCardFlip(false), skipping the call when no callback is set.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressHideAnimListener extends AnimatorListenerAdapter {

    public final CaptureUiFragment fragment;

    public ProgressHideAnimListener(CaptureUiFragment CaptureUiFragment) {
        this.fragment = CaptureUiFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (fragment.callback != null) {
            fragment.callback.onCardFlip(false);
        }
    }
}
