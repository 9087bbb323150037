/*
 * Passes each frame's animated value, which must be a Float, to ScanScreen.setSlideProgress
 * together with the owning screen.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;

public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener
{
   public final ScanScreen owner;

   public ProgressAnimListener(ScanScreen owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator)
   {
      float value = (Float) valueAnimator.getAnimatedValue();
      ScanScreen.setSlideProgress(owner, value);
   }
}
