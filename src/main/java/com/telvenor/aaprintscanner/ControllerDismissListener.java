/*
 * When the dialog is dismissed, calls finishPendingCapture(true) on the controller. If the
 * controller's pendingFlag is already set, nothing happens.
 */
package com.telvenor.aaprintscanner;

import android.content.DialogInterface;

public final class ControllerDismissListener implements DialogInterface.OnDismissListener {

    public final ScanScreen controller;

    public ControllerDismissListener(ScanScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!controller.pendingFlag) {
            controller.finishPendingCapture(true);
        }
    }
}
