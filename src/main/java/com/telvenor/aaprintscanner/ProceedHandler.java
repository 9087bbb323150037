/*
 * Closes its dialog on any answer. Only on confirmation does it then run ScanScreen.onCancelClick
 * for the controller, so the dialog is always gone before that cancel handling starts.
 */
package com.telvenor.aaprintscanner;

public final class ProceedHandler implements MessageDialog.DialogResultListener {

    public final ScanScreen controller;
    public final MessageDialog    dialog;

    public ProceedHandler(ScanScreen controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(boolean confirm){
        dialog.dismiss();
        if (confirm) {
            ScanScreen.onCancelClick(controller);
        }
    }
}
