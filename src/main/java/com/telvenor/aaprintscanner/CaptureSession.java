package com.telvenor.aaprintscanner;

/**
 * One capture: its steps, the one it is at, and the folder its files go to.
 */
public final class CaptureSession {
    public final Object lock = new Object();
    public boolean finished;
    public int index;
    public CaptureStep[] steps = new CaptureStep[0];
    public String directoryName;

    /** The step the capture is at, or null past its last step. */
    public CaptureStep currentStep() {
        synchronized (lock) {
            return index >= 0 && index < steps.length ? steps[index] : null;
        }
    }
}
