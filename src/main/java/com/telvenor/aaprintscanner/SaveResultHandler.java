package com.telvenor.aaprintscanner;

public final class SaveResultHandler implements ConfirmDialog.ConfirmCallback {

    public final ScanScreen controller;
    public final ConfirmDialog    dialog;

    public SaveResultHandler(ScanScreen controller, ConfirmDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean appendFile){
        // The capture is finished with the user's choice before the dialog is dismissed.
        controller.finishPendingCapture(appendFile);
        dialog.dismiss();
    }
}
