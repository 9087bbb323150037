/*
 * Pushes a set of focus centers onto the scan screen's finger diagram when run. It stops if there
 * is no diagram, and changes nothing while focus is disabled in the capture options.
 */
package com.telvenor.aaprintscanner;

public final class FocusCentersUpdater implements Runnable {
  public final CaptureController owner;
  public final Object argument;
  public final Selection[] focusCenters;

  public FocusCentersUpdater(final CaptureController controller, final Object arg, final Selection[] value) {
    this.owner = controller;
    this.argument = arg;
    this.focusCenters = value;
  }

  @Override public void run() {
	AnimatedView detectWorker = ((ScanScreen)owner.screen).fingerDiagram;
    if (detectWorker == null) return;

    // With focus enabled, the overlay receives the centers and the finger view's background is
    // turned off.
    if (AppConfig.CaptureOptions.focusEnabled) {
      if (detectWorker.overlay != null) {
        detectWorker.overlay.setFocusCenters(focusCenters);
      }
      if (detectWorker.fingerView != null) {
        if (AppConfig.CaptureOptions.focusEnabled) detectWorker.fingerView.setBackgroundActive(false);
      }
    }
  }

}
