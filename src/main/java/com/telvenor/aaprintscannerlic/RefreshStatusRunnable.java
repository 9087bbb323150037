/*
 * Runs on the UI thread once a requested license checks as valid, and re-runs the view's status
 * refresh.
 */
package com.telvenor.aaprintscannerlic;

public final class RefreshStatusRunnable
        implements Runnable {
    public final LicenseView view;

    public RefreshStatusRunnable(LicenseView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.refreshStatus();
    }
}
