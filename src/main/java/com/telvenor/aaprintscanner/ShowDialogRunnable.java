/*
 * Stores a subject's capture results on the scan screen and shows a save dialog for them. The
 * dialog's dismiss listener and button handler both receive the screen, where the results are left
 * pending. A null subject result makes the run do nothing.
 */
package com.telvenor.aaprintscanner;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;

public final class ShowDialogRunnable  implements Runnable {
    public final CaptureController.CaptureSlots outer;
    public final CaptureSession subjectResults;
    public final ScanState2[] fingerResults;
    public final boolean scanNotSuccessful;

    public ShowDialogRunnable(CaptureController.CaptureSlots captureSlots, FingerCaptureSession scanSession, CaptureSession subjectResults, ScanState2[] fingerResults, boolean scanNotSuccessful) {
        this.outer = captureSlots;
        this.subjectResults = subjectResults;
        this.fingerResults = fingerResults;
        this.scanNotSuccessful = scanNotSuccessful;
    }

    @Override public final void run() {
        ScanScreen screen = (ScanScreen) outer.outer.screen;
        CaptureSession subjectResults = this.subjectResults;
        if (subjectResults != null) {
            // Stored before the dialog opens, so the handlers can reach these results through the
            // screen. The pending flag is cleared for this new set.
            screen.pendingSubject = subjectResults;
            screen.pendingFingers = fingerResults;
            screen.pendingFlag = false;
            Activity activity = ActivityHandler.getActivity();
            String message = AppConfig.Texts.saveDialogMessage;
            // An unsuccessful scan gets two buttons; a successful one gets a single button.
            MessageDialog.ButtonMode buttonMode = scanNotSuccessful ? MessageDialog.ButtonMode.TwoButton : MessageDialog.ButtonMode.OneButton;
            MessageDialog dialog = new MessageDialog((Context) activity);
            dialog.primaryStyle = MessageDialog.defaultPrimaryStyle;
            dialog.secondaryStyle = MessageDialog.defaultSecondaryStyle;
            dialog.lines = new ArrayList<>();
            // Replaced further down by the save message, so only that later assignment is kept.
            dialog.message = AppConfig.Texts.defaultMessage;
            dialog.titleSize = 70.0f;
            dialog.textSize = 55.0f;
            dialog.padding = 20.0f;
            dialog.dimColor = Integer.MIN_VALUE;
            dialog.buttons = new ArrayList<>();
            dialog.buttonTextSize = 50.0f;
            dialog.message = message;
            dialog.buttonMode = buttonMode;
            // The dismiss listener is registered before show, so it also covers a dismissal that
            // happens right away.
            dialog.setOnDismissListener(new ControllerDismissListener(screen));
            dialog.buttonListener = new SaveResultHandler(screen, dialog);
            dialog.show();
        }
    }
}
