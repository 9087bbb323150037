/*
 * Passes the dialog's answer unchanged to finishPendingCapture, so both confirm and decline finish
 * the pending capture. Only after that does it dismiss the dialog.
 */
package com.telvenor.aaprintscanner;

public final class SaveResultHandler implements MessageDialog.DialogResultListener {

    public final ScanScreen controller;
    public final MessageDialog    dialog;

    public SaveResultHandler(ScanScreen controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(boolean appendFile){
        controller.finishPendingCapture(appendFile);
        dialog.dismiss();
    }
}
