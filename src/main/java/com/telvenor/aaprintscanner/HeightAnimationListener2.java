/*
 * Animates the height of the layout's confirmDialog view between 0 and 2560 pixels, reading the
 * busy flag on every frame to pick the direction.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimationListener2 implements ValueAnimator.AnimatorUpdateListener {

	public final ScanView layout;

	public HeightAnimationListener2(ScanView layout) {
		super();

		this.layout = layout;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {

		Object value = animator.getAnimatedValue();
		float fraction = (Float) value;
		// Grows from 0 to full height while busy, shrinks back otherwise
		int targetHeight = (int)((layout.isBusy
				? (double)((1.0f - fraction) * 0 + (1280 * 2f) * fraction)
				: fraction * 0 + (1.0f - fraction) * (1280 * 2f)) + 0.5);

		ViewGroup.LayoutParams layoutParams = layout.confirmDialog.getLayoutParams();
		layoutParams.height = targetHeight;
		layout.confirmDialog.setLayoutParams(layoutParams);
	}
}
