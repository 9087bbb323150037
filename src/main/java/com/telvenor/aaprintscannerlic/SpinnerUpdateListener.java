package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;

public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final SpinnerView spinner;
	
	public SpinnerUpdateListener(SpinnerView spinner) {
		this.spinner = spinner;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// Below 1 the arc grows to 360. From 1 to 2 it runs from -360 back to 0; for example, 1.25
		// gives -270.
		float gradient = (float)animation.getAnimatedValue();
		
		if(gradient < 1)
			spinner.sweepAngle = gradient * 360;
		else
			spinner.sweepAngle = (1 - (gradient - 1)) * -360;
		
		spinner.invalidate();
	}
}
