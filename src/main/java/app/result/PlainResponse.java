/*
 * Descriptor that pairs a scan result with its settings and adds nothing to ContextDescriptor.
 */
package app.result;

import app.config.ScanSettingsJson;

import descriptors.context.ContextDescriptor;

public final class PlainResponse extends ContextDescriptor {

  public PlainResponse(ScanResult2 scanResult, ScanSettingsJson scanSettings) {
    super(scanResult, scanSettings);
  }
}
