/*
 * Runnable that triggers LicenseView's action-click handling for the view that owns the given
 * delayed task.
 */
package com.telvenor.aaprintscannerlic;

public final class RefreshTask implements Runnable {
    public final LicenseView.DelayedTypeTask owner;

    public RefreshTask(LicenseView.DelayedTypeTask action) {
        owner = action;
    }

    @Override
    public final void run() {
        LicenseView.onActionClicked(owner.outer);
    }
}
