/*
 * Acts purely as a check: Objects.requireNonNull throws NullPointerException, on whatever thread
 * runs this, when the controller's screen is null.
 */
package com.telvenor.aaprintscanner;

import java.util.Objects;

public final class GuardRunnable implements Runnable {

   public final CaptureController.CaptureSlots owner;

   public GuardRunnable(CaptureController.CaptureSlots owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Only requires the screen to be present.
      Objects.requireNonNull(owner.outer.screen);
   }
}
