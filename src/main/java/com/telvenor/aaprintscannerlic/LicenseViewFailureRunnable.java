/*
 * Runnable that, when run, sets the given LicenseView's state to LicenseFlow.State.Error, the same
 * result as LicenseViewErrorRunnable.
 */
package com.telvenor.aaprintscannerlic;

public final class LicenseViewFailureRunnable implements Runnable {
	public final LicenseView view;

	public LicenseViewFailureRunnable(final LicenseView licenseView) {
		this.view = licenseView;
	}

	@Override
	public final void run() {
		LicenseView.setState(view, LicenseFlow.State.Error);
	}
}
