package com.telvenor.aaprintscanner;

/**
 * A step of a capture; a closed step takes no more frames.
 */
public final class CaptureStep {
    public enum StepDirection { Prev, Next }

    /** The capture the step belongs to; navigate walks its steps. */
    public CaptureSession session;
    /** The gallery indices of the step's images. */
    public Integer[] indices;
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

    /** The step before or after this one in its capture, or null at either end or without a capture. */
    public CaptureStep navigate(StepDirection direction) {
        CaptureSession owner = session;
        if (owner == null) {
            return null;
        }
        synchronized (owner.lock) {
            CaptureStep[] all = owner.steps;
            for (int i = 0; i < all.length; i++) {
                if (all[i] == this) {
                    int next = direction == StepDirection.Prev ? i - 1 : i + 1;
                    return next >= 0 && next < all.length ? all[next] : null;
                }
            }
        }
        return null;
    }
}
