package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;

public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private PulseView pulse;
	
	public PulseUpdateListener(PulseView pulse) {
		this.pulse = pulse;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// Maps 0..ringCount to 0..1; 10 of 20 gives radius 198.75 at scale 1. The shader index is
		// clamped because the value reaches ringCount.
		float gradient = ((float)animation.getAnimatedValue()) / pulse.ringCount;
		
		int shaderIdx = Math.min((int)(float)animation.getAnimatedValue(), pulse.ringCount - 1);
		
		pulse.currentRadius = (pulse.outerRadius * gradient) + (1 - gradient) * pulse.innerRadius;
		pulse.activePaint.setShader(pulse.glowShaders[shaderIdx]);
		pulse.invalidate();
	}
}
