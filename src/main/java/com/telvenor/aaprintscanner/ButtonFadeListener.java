/*
 * Moves a MenuButton's progress from sweepOff toward zero as the animator's Float value rises,
 * then redraws it. With sweepOff -360, a value of 0.25 gives -270.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ButtonFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final MenuButton button;

    public ButtonFadeListener(MenuButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator){
        button.progress = ((1.0f - (Float) animator.getAnimatedValue()) * button.sweepOff);
        button.invalidate();
    }
}
