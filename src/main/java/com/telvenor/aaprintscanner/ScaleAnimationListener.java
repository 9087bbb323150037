/*
 * Sets a button's arc progress to the animated value times sweepForward and invalidates the button
 * so it redraws.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final PaymentMethodFragment button;

	public ScaleAnimationListener(PaymentMethodFragment button) {

		this.button = button;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator it) {

		float value = (Float) it.getAnimatedValue();

		// With sweepForward at 360 from createButton, a value of 0.5 gives progress 180; the added
		// 0.0f changes nothing.
		button.progress = value * button.sweepForward + 0.0f;
		button.invalidate();
	}
}
