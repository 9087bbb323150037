/*
 * Hides the scan screen's result view and cancels its finger diagram, reaching the screen through
 * the capture slots' owner.
 */
package com.telvenor.aaprintscanner;

public final class DismissRunnable implements Runnable {
    public final CaptureController.CaptureSlots outer;

    public DismissRunnable(CaptureController.CaptureSlots captureSlots) {
        this.outer = captureSlots;
    }

    @Override public final void run() {
        ScanScreen screen = (ScanScreen) outer.outer.screen;
        screen.resultView.hide();
        screen.fingerDiagram.cancel();
    }
}
