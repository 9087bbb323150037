/*
 * Runnable that passes a captured session's state to the controller's current scan screen through
 * updateSendState.
 */
package com.telvenor.aaprintscanner;

public final class ResultApplyTask implements Runnable {
    public final CaptureController host;
    public final Object expected;
    public final CaptureSession session;

    public ResultApplyTask(CaptureController host, Object expected, CaptureSession session) {
        this.host = host;
        this.expected = expected;
        this.session = session;
    }

    @Override
    public void run() {
        ScanScreen scan = (ScanScreen) this.host.scanActivity;
        // getClass throws NullPointerException when no scan activity is set, so the task must run
        // only while a screen exists; it returns early when the screen is the expected object.
        scan.getClass();
        if (this.expected == scan) {
            return;
        }
        scan.updateSendState(this.session.state);
    }
}
