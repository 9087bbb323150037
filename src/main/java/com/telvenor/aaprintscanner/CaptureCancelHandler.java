/*
 * Closes the cancel-confirmation dialog on any answer. Only when the user confirmed does it report
 * the cancellation to the external capture callback.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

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
            // The active session is cast to FingerCaptureSession, so any other session type throws
            // ClassCastException. The checks then require a session that exists, is not this
            // controller itself, and has a callback.
            FingerCaptureSession captureSlots = (FingerCaptureSession) controller.session.outer.activeSession;
            if (captureSlots != null && (Object) controller != captureSlots && captureSlots.callback != null) {
                CaptureController.AppLog.Level level = CaptureController.AppLog.Level.ApiDebug;
                String message = StringTable.lookup(643650539);
                // The cancellation is logged at ApiDebug before onCaptureCanceled reaches the
                // external callback, and logActivity runs last.
                CaptureController.AppLog.log(StringTable.lookup(97884394), StringTable.lookup(1100212159), level, message);
                ((ActivityHandler.CallbackWrapper) captureSlots.callback).outer.mExternalCallback.onCaptureCanceled();
                ActivityHandler.logActivity();
            }
        }
    }
}
