/*
 * Runnable that refreshes the LicenseView of a RefreshHandler, reading handler.view when it runs
 * rather than when it is constructed.
 */
package com.telvenor.aaprintscannerlic;

public final class LicenseRefreshRunnable implements Runnable {
	public final LicenseView.RefreshHandler target;

	public LicenseRefreshRunnable(final LicenseView.RefreshHandler target) {
		this.target = target;
	}

	@Override
	public final void run() {
		LicenseView.refresh(target.view);
	}
}
