package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the host when the card flip hint has turned the card over.
 */
public final class FlipAnimationListener extends AnimatorListenerAdapter {
    public final DocumentUiFragment ui;

    public FlipAnimationListener(DocumentUiFragment ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (ui.uiCallback != null) {
            ui.uiCallback.onFlipStateChanged(false);
        }
    }
}
