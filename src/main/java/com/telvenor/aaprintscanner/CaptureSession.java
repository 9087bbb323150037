package com.telvenor.aaprintscanner;

/**
 * One capture: its steps, the one it is at, and the folder its files go to.
 */
public final class CaptureSession {
    /** Where the capture's result is on its way out; FingerCaptureSession.nextJobState moves it on. */
    public enum PrintJobState {
        NotReady,
        WaitToSend,
        Ready,
        Sending,
        Sent,
        Failed,
        Completed
    }

    public final Object lock = new Object();
    public final Object stateLock = new Object();
    public PrintJobState state = PrintJobState.NotReady;
    public boolean finished;
    public int index;
    public CaptureStep[] steps = new CaptureStep[0];
    /** The images of the capture's fingers, one a finger. */
    public ScanState2[] states = new ScanState2[0];
    public String directoryName;

    /** The step the capture is at, or null past its last step. */
    public CaptureStep currentStep() {
        synchronized (lock) {
            return index >= 0 && index < steps.length ? steps[index] : null;
        }
    }
}
