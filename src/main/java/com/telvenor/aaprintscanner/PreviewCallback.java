/*
 * Wraps a PreviewLayout so it can serve as the action callback that createButton attaches to each
 * button.
 */
package com.telvenor.aaprintscanner;

public final class PreviewCallback implements PaymentMethodFragment.ActionCallback {

	public final PreviewLayout preview;

	public PreviewCallback(PreviewLayout preview) {

		this.preview = preview;
	}
}
