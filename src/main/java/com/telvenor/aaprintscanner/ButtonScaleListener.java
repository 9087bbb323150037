/*
 * Sets a MenuButton's progress to the animator's Float value times sweepOn, then redraws it. With
 * sweepOn 360, a value of 0.25 gives 90.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ButtonScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final MenuButton button;

    public ButtonScaleListener(MenuButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation){
        button.progress = (0.0f + (Float) animation.getAnimatedValue() * button.sweepOn);
        button.invalidate();
    }
}
