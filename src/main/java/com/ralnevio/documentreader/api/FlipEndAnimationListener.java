package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the passport page-flip hint: the image is hidden and the host is told the flip is over.
 */
public final class FlipEndAnimationListener extends AnimatorListenerAdapter {
    public final DocumentUiFragment ui;

    public FlipEndAnimationListener(DocumentUiFragment ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (ui.viewsReady) {
            ui.frontImage.setVisibility(View.INVISIBLE);
        }
        if (ui.uiCallback != null) {
            ui.uiCallback.onFlipStateChanged(false);
        }
    }
}
