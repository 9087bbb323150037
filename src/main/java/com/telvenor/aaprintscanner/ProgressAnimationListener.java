/*
 * Passes each animated value to the layout's strip-height fraction setter, so the animator sets
 * that fraction on every frame.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final ScanView layout;

	public ProgressAnimationListener(ScanView layout) {

		this.layout = layout;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {

		float f = (float)animation.getAnimatedValue();
		ScanView.setStripHeightFraction(layout, f);
	}
}
