/*
 * Runs on the UI thread when a newly set license does not check as valid, and shows the error
 * button.
 */
package com.telvenor.aaprintscannerlic;

public final class ErrorTypeRunnable
        implements Runnable {
    public final LicenseView view;

    public ErrorTypeRunnable(LicenseView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        LicenseView.applyButtonType(this.view, SpinnerView.ButtonType.ERROR);
    }
}
