/*
 * Refreshes the scan screen's banner from the session's label when run. For the Fw scan type the
 * text is white; otherwise the session's label color is used. The banner then redraws with the new
 * values.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Color;

public final class ScanStatusUpdater implements Runnable {
  public final CaptureController owner;
  public final FingerCaptureSession result;

  public ScanStatusUpdater(final CaptureController owner, final FingerCaptureSession capture) {
    this.owner = owner;
    this.result = capture;
  }

  @Override public void run() {
	ScanScreen screen = (ScanScreen)owner.screen;
    if ((Object) result == screen) return;

    // Fw scan type always draws the bar text in white
    if( AppConfig.CaptureOptions.scanType == ScanType.Fw) {
      screen.bannerView.color = Color.WHITE;
      screen.bannerView.text = screen.session.label;
      screen.bannerView.invalidate();
    }
    else {
      // Color and label come from the same session, and invalidate makes the banner redraw.
      screen.bannerView.color = screen.session.labelColor;
      screen.bannerView.text = screen.session.label;
      screen.bannerView.invalidate();
    }
  }

}
