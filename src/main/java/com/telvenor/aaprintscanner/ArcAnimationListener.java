/*
 * Drives a spinner's arc from an animated value running 0 to 2: below 1 the sweep grows clockwise
 * to a full circle, and from 1 to 2 it shrinks back to zero.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ArcAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final FingerprintScanView.SpinnerView spinner;

  public ArcAnimationListener(final FingerprintScanView.SpinnerView view) {
    spinner = view;
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animator) {
    final float animatedValue = (float)animator.getAnimatedValue();
    if (animatedValue < 1) {
      spinner.sweepAngle = (animatedValue*360);
    } else {
      final float value = animatedValue - 1;
      // At 1.5, value is 0.5 and the sweep is −180; the negative sweep draws counterclockwise,
      // shrinking from a full circle at 1 to nothing at 2.
      spinner.sweepAngle = ((1-value)*-360);
    }
    spinner.invalidate();
  }

}
