package com.telvenor.aaprintscanner;

/**
 * The capture panel's toggle callback (ScanScreen sets it on ScanLayout's ToggleButton): a tap
 * that flips the toggle in manual mode tells it the new state, and the current capture's send
 * state follows, Ready when on and NotReady when off, on the capture and on the mail button.
 */
public final class ActionCallback {
    public final ScanScreen screen;

    public ActionCallback(ScanScreen screen) {
        this.screen = screen;
    }

    public void onToggle(boolean on) {
        CaptureSession.PrintJobState state = on ? CaptureSession.PrintJobState.Ready : CaptureSession.PrintJobState.NotReady;
        CaptureSession current = screen.session.currentSession();
        if (current != null) {
            synchronized (current.stateLock) {
                current.state = state;
            }
        }
        screen.updateSendState(state);
    }
}
