/*
 * Copies each torch toggle into the shared static enabled flag and reapplies the torch mode, doing
 * nothing while no mode instance exists.
 */
package com.telvenor.aaprintscanner;

/**
 * The flashlight listener for the camera.
 */
public final class TorchListener implements ActivityHandler.TorchMode.Listener {
    @Override
    public final void onTorchToggled(final boolean on) {
      if (ActivityHandler.mTorchMode != null) {
          if (!on) {
              ActivityHandler.TorchMode.enabled = false;
              ActivityHandler.mTorchMode.apply();
          } else {
              ActivityHandler.TorchMode.enabled = true;
              ActivityHandler.mTorchMode.apply();
          }
      }
    }
}
