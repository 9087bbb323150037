/*
 * Runnable that moves the given LicenseView into LicenseFlow.State.Error through
 * LicenseView.setState when it runs.
 */
package com.telvenor.aaprintscannerlic;

public final class LicenseViewErrorRunnable implements Runnable {
	public final LicenseView view;

	public LicenseViewErrorRunnable(final LicenseView parent) {
		this.view = parent;
	}

	@Override
	public final void run() {
		LicenseView.setState(view, LicenseFlow.State.Error);
	}
}
