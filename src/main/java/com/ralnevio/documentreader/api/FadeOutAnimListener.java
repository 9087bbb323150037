/*
 * When the preceding animation ends, hides the passport's top page-flip view, shows the bottom
 * one, and fades the base passport view to transparent over the given duration in milliseconds
 * with an accelerating curve.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

public final class FadeOutAnimListener extends AnimatorListenerAdapter {
    public final CaptureUiFragment fragment;
    public final int duration;

    public FadeOutAnimListener(CaptureUiFragment fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CaptureUiFragment fragment = this.fragment;
        fragment.passportTopPageFlipAnimation.setAlpha(0.0f);
        fragment.passportBottomPageFlipAnimation.setAlpha(1.0f);
        fragment.passportBaseAnimation.animate().setInterpolator(new AccelerateInterpolator()).alpha(0.0f).setDuration(duration).start();
    }
}
