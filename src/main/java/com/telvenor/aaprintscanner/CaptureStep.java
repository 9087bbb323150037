package com.telvenor.aaprintscanner;

/**
 * A step of a capture; a closed step takes no more frames.
 */
public final class CaptureStep {
    public boolean closed;
    public final Object lock = new Object();
    public StepState state = StepState.Created;
    /** What the step shows of the capture's progress; see CaptureSession.PrintJobState. */
    public CaptureSession.PrintJobState status = CaptureSession.PrintJobState.NotReady;
    /** The step's fingers: how many show at once, of which hand, and the one captured now. */
    public TouchMode touchMode = TouchMode.Null;
    public HandSide hand;
    public ScanState2[] fingerSlots;
    public FingerId currentFinger;
    /** The images that the step's fingers are captured to. */
    public ScanState2[] targets;
    /** The step's caption. */
    public String label;
    /** Set for a recapture that the app asked for. */
    public boolean extRecapture;
    /** The pages (frames) taken, how many, and how many the step expects. */
    public ScanSession[] pages;
    public int pageCount;
    public int expectedCount;
    /** Whether the step was made by regrouping a capture, and whether it is done. */
    public boolean generated;
    public boolean completed;
    /** When the step started (ms, 0 before), and the time it ran before a pause. */
    public long startedAt;
    public long elapsed;

    public ScanState2[] getTargets() {
        return targets;
    }

    public void setTargets(ScanState2[] targets) {
        this.targets = targets;
    }

    /** Wakes the threads that wait on the step's lock for it to complete; call it holding the lock. */
    public void notifyCompleted() {
        lock.notifyAll();
    }

    public void close() {
        closed = true;
    }
}
