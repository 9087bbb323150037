/*
 * Runs on the UI thread after license generation throws, and switches the view's action button to
 * its error type.
 */
package com.telvenor.aaprintscannerlic;

public final class ErrorTypeOnFailureRunnable
        implements Runnable {
    public final LicenseView view;

    public ErrorTypeOnFailureRunnable(LicenseView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        LicenseView.applyButtonType(this.view, SpinnerView.ButtonType.ERROR);
    }
}
