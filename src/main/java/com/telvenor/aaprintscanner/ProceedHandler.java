package com.telvenor.aaprintscanner;

public final class ProceedHandler implements ConfirmDialog.ConfirmCallback {

    public final ScanScreen controller;
    public final ConfirmDialog    dialog;

    public ProceedHandler(ScanScreen controller, ConfirmDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean confirm){
        // Dismisses the dialog whatever the answer; ScanScreen.onCancelClick runs only on confirm.
        dialog.dismiss();
        if (confirm) {
            ScanScreen.onCancelClick(controller);
        }
    }
}
