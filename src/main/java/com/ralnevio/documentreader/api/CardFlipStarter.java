package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * Once the card's front has faded in, turns it over: the front flips out while the back flips in.
 */
public final class CardFlipStarter implements Animation.AnimationListener {
    public final DocumentUiFragment ui;
    public final AnimatorSet outSet;
    public final AnimatorSet inSet;

    public CardFlipStarter(DocumentUiFragment ui, AnimatorSet outSet, AnimatorSet inSet) {
        this.ui = ui;
        this.outSet = outSet;
        this.inSet = inSet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!ui.viewsReady) {
            return;
        }
        outSet.setTarget(ui.frontImage);
        inSet.setTarget(ui.backImage);
        ui.backImage.setVisibility(View.VISIBLE);
        outSet.start();
        inSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
