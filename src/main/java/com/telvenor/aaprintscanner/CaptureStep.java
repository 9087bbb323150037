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
    /**
     * The capture session's FingerprintSlotManager that places the step's pages (held as Object, so
     * that the step builds without the session); the steps before and after this one in a
     * regrouping; and how many frames found the finger, and how many found it only faintly.
     */
    public Object slotManager;
    public CaptureStep linkedPrev;
    public CaptureStep linkedNext;
    public int detections;
    public int weakDetections;

    public CaptureStep() {
    }

    /** A step for the given fingers (their gallery indices), shown touchMode at a time, at currentFinger. */
    public CaptureStep(ScanState2[] fingerSlots, Integer[] indices, TouchMode touchMode, FingerId currentFinger) {
        this.fingerSlots = fingerSlots;
        this.indices = indices;
        this.touchMode = touchMode;
        this.currentFinger = currentFinger;
        this.hand = currentFinger == null ? null : currentFinger.handSide();
    }

    /** The states of the step's fingers. */
    public ScanState2[] getStates() {
        return fingerSlots;
    }

    /** The step's fingers, in slot order. */
    public FingerId[] fingerIds() {
        ScanState2[] slots = fingerSlots;
        if (slots == null) {
            return null;
        }
        FingerId[] ids = new FingerId[slots.length];
        for (int i = 0; i < slots.length; i++) {
            ids[i] = slots[i] == null ? null : slots[i].owner;
        }
        return ids;
    }

    /** The fingers of the step that are not completed yet. */
    public ScanState2[] pendingSlots() {
        ScanState2[] slots = fingerSlots;
        if (slots == null) {
            return null;
        }
        java.util.ArrayList<ScanState2> pending = new java.util.ArrayList<ScanState2>();
        for (ScanState2 slot : slots) {
            if (slot != null && slot.status != StepState.Completed) {
                pending.add(slot);
            }
        }
        return pending.toArray(new ScanState2[0]);
    }

    /** Starts the step afresh: no pages yet, its clock from now. */
    public void prepare() {
        synchronized (lock) {
            pages = new ScanSession[Math.max(expectedCount, 1)];
            pageCount = 0;
            elapsed = 0;
            startedAt = System.currentTimeMillis();
            state = StepState.Capturing;
        }
    }

    /** Goes on capturing after a pause; the time before the pause is kept. */
    public void start() {
        synchronized (lock) {
            startedAt = System.currentTimeMillis();
            state = StepState.Capturing;
        }
    }

    /** Pauses the step, keeping the time it ran. */
    public void stop() {
        synchronized (lock) {
            if (startedAt > 0) {
                elapsed += System.currentTimeMillis() - startedAt;
            }
            startedAt = 0;
            state = StepState.Paused;
        }
    }

    /** Chains a step that a regrouping puts after (Next) or before (Prev) this one. */
    public void link(CaptureStep other, StepDirection direction) {
        if (direction == StepDirection.Next) {
            linkedNext = other;
            if (other != null) {
                other.linkedPrev = this;
            }
        } else {
            linkedPrev = other;
            if (other != null) {
                other.linkedNext = this;
            }
        }
    }

    public void onFingerDetected() {
        synchronized (lock) {
            detections++;
        }
    }

    public void onWeakDetection() {
        synchronized (lock) {
            weakDetections++;
        }
    }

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

    /** The step before or after this one in its capture (or its regrouping links), or null at either end. */
    public CaptureStep navigate(StepDirection direction) {
        CaptureSession owner = session;
        if (owner == null) {
            // A step made by a regrouping belongs to no capture: its links give its neighbours.
            return direction == StepDirection.Prev ? linkedPrev : linkedNext;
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
