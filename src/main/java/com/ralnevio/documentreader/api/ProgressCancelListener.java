/*
 * Animator listener that, once its animation ends, tells the capture fragment's callback the
 * screen is ready; nothing happens when the fragment has no callback set.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressCancelListener extends AnimatorListenerAdapter {
    public final CaptureUiFragment fragment;

    public ProgressCancelListener(CaptureUiFragment CaptureUiFragment) {
        this.fragment = CaptureUiFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (fragment.callback != null) {
            fragment.callback.onScreenReady();
        }
    }
}
