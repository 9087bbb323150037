/*
 * Drives a button's arc backward: the animated value is inverted, scaled by sweepBackward, and the
 * button is invalidated.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class FadeAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final PaymentMethodFragment button;

	public FadeAnimationListener(PaymentMethodFragment button) {

		this.button = button;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator it) {

		// With sweepBackward at -360, as createButton sets it, a value of 0.25 gives progress 0.75
		// × -360 = -270.
		float progress = 1.0f - (Float) it.getAnimatedValue();

		button.progress = progress * button.sweepBackward;
		button.invalidate();
	}
}
