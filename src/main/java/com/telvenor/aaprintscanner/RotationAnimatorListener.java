/*
 * Maps an animator value to the observer's rotation and redraws it. Below 1 it turns from 0 to 360
 * degrees. From 1 up it runs from -360 back toward 0, so a value of 1.5 gives -360 × 0.5 = -180.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class RotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
	public final RfidProgressObserver owner;
	public RotationAnimatorListener(RfidProgressObserver p){
		this.owner=p;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The animated value must be a Float, or the cast throws.
		float value = ((Float) animation.getAnimatedValue()).floatValue();
	
		RfidProgressObserver o = this.owner;
		if(value<1.0F) {
		o.rotation=value*360.0F;
		}
		else{
			o.rotation=-360*(1.0F-(value-1));
		}
		o.invalidate();
	}

}
