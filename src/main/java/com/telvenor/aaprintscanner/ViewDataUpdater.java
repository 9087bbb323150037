/*
 * Starts a scan on the controller's screen when run, passing along the stored argument.
 */
package com.telvenor.aaprintscanner;

public final class ViewDataUpdater implements Runnable {
  public final CaptureController owner;
  public final Object value;

  public ViewDataUpdater(final CaptureController owner, final Object arg) {
    this.owner = owner;
    this.value = arg;
  }

  @Override public void run() {
    ((ScanScreen)owner.screen).startScan(value);
  }

}
