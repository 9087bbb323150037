package com.telvenor.aaprintscanner;

import strings.StringTable;

/**
 * Dismisses the dialog whatever the answer; only on confirm is the cancellation reported to the
 * external callback.
 */
public final class CaptureCancelHandler implements MessageDialog.DialogResultListener {

    public final ScanScreen controller;
    public final MessageDialog    dialog;

    public CaptureCancelHandler(ScanScreen controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed(boolean confirm){
        dialog.dismiss();
        if (confirm) {
            ScanScreen controller = this.controller;
            BaseScreen captureSlots = controller.host.this$0.captureSlots;
            // Reports only when a separate capture screen has a listener; that listener must be an
            // ActivityHandler.CaptureListener or the cast throws.
            if (captureSlots != null && controller != captureSlots && captureSlots.listener != null) {
                AppLog.Writer.Level level = AppLog.Writer.Level.ApiDebug;
                String message = StringTable.lookup(643650539);
                AppLog.Writer.log(StringTable.lookup(97884394), StringTable.lookup(1100212159), level, message);
                ((ActivityHandler.CaptureListener) captureSlots.listener).this$0.mExternalCallback.onCaptureCanceled();
                ActivityHandler.logActivity();
            }
        }
    }
}
