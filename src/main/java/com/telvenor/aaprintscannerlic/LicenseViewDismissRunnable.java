/*
 * Runnable that calls dismiss on the LicenseView passed at construction each time it runs.
 */
package com.telvenor.aaprintscannerlic;

import android.app.Activity;

public final class LicenseViewDismissRunnable implements Runnable {
	public final LicenseView view;

	public LicenseViewDismissRunnable(final LicenseView parent) {
		this.view = parent;
	}

	@Override
	public final void run() {
		Activity activity = LicenseView.currentActivity;
		view.dismiss();
	}
}
