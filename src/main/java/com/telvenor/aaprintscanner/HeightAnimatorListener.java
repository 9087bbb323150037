/*
 * Sets the nav bar height on each frame of a float animator that runs from 0 to 1.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
   public final ScanScreen owner;

   public HeightAnimatorListener(ScanScreen owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator)
   {
      // Interpolate the bar height between 0 and 2560, in the direction given by the screen.
      float ratio = (Float) valueAnimator.getAnimatedValue();
      int start = 0;
      int end = 2560;
      ScanScreen ds = owner;
      // Example: ratio 0.25 gives 640 when statusShown is true and 1920 when it is false. Adding
      // 0.5 before the int cast rounds to the nearest pixel.
      int height = (int) ((ds.statusShown ? (double) ((end * ratio) + (start * (1 - ratio))) : ((start * ratio) + (end * (1 - ratio)))) + 0.5);
      ViewGroup.LayoutParams params = ds.navBar.getLayoutParams();
      params.height = height;
      ds.navBar.setLayoutParams(params);
   }
}
