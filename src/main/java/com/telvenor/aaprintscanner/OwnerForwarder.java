/*
 * Wraps a ScanView so it can be passed where a LayoutListener.Callback is expected.
 */
package com.telvenor.aaprintscanner;

public final class OwnerForwarder implements LayoutListener.Callback {

	public final ScanView layout;

	public OwnerForwarder(ScanView layout) {

		this.layout = layout;
	}
}
