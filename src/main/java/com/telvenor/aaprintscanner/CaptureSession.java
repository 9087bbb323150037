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
    /** Whose fingers these are, and their sex, which the finger detector is told. */
    public String subjectId;
    public ActivityHandler.CaptureProfile.Gender gender = ActivityHandler.CaptureProfile.Gender.Male;
    /** The size and format that the images are saved in, and the frames' orientation. */
    public int width;
    public int height;
    public ImageFormat format = ImageFormat.WSQ;
    public int orientation;
    /** The fingers captured so far; busy while the capture's result is handled. */
    public final java.util.ArrayList<ScanState2> captured = new java.util.ArrayList<ScanState2>();
    public boolean busy;
    /** Whether the steps were made again for a recapture (the steps before are kept), and whether a step runs. */
    public boolean regrouped;
    public boolean stepActive;
    public final java.util.ArrayList<CaptureStep[]> stepHistory = new java.util.ArrayList<CaptureStep[]>();
    /** Where the saved images are copied, under which name the app is told of them. */
    public SaveTarget saveTarget;
    public String captureName;

    /** The state of a finger of the capture, or null when the capture has no such finger. */
    public ScanState2 findState(FingerId finger) {
        synchronized (lock) {
            for (ScanState2 state : states) {
                if (state != null && state.owner == finger) {
                    return state;
                }
            }
            return null;
        }
    }

    public void setStepIndex(int index) {
        synchronized (lock) {
            this.index = index;
        }
    }

    /**
     * The fingers in the order of their finger position codes (right thumb 1 to left little 10);
     * indices receives each one's place in the given array.
     */
    public ScanState2[] orderFingers(ScanState2[] fingers, Integer[] indices) {
        Integer[] order = new Integer[fingers.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        java.util.Arrays.sort(order, (a, b) -> Integer.compare(fingers[a].owner.code(), fingers[b].owner.code()));
        ScanState2[] ordered = new ScanState2[fingers.length];
        for (int i = 0; i < order.length; i++) {
            ordered[i] = fingers[order[i]];
            if (i < indices.length) {
                indices[i] = order[i];
            }
        }
        return ordered;
    }

    public CaptureSession() {
    }

    /**
     * The capture of a subject's profile: one step per capture of the profile, with its fingers
     * (one image each) and their hand, saved under the subject's id.
     */
    public CaptureSession(ActivityHandler.CaptureProfile profile) {
        directoryName = profile.subjectId;
        ActivityHandler.CaptureProfile.Capture[] captures =
                profile.captures != null ? profile.captures : new ActivityHandler.CaptureProfile.Capture[0];
        java.util.ArrayList<ScanState2> all = new java.util.ArrayList<ScanState2>();
        steps = new CaptureStep[captures.length];
        for (int i = 0; i < captures.length; i++) {
            CaptureStep step = new CaptureStep();
            step.session = this;
            ActivityHandler.CaptureProfile.FingerType[] types =
                    captures[i].fingers != null ? captures[i].fingers : new ActivityHandler.CaptureProfile.FingerType[0];
            step.fingerSlots = new ScanState2[types.length];
            for (int j = 0; j < types.length; j++) {
                step.fingerSlots[j] = new ScanState2(FingerId.valueOf(types[j].name()));
                all.add(step.fingerSlots[j]);
            }
            step.touchMode = captures[i].captureType == ActivityHandler.CaptureProfile.CaptureType.FourFinger
                    ? TouchMode.FourFinger : TouchMode.OneFinger;
            step.hand = types.length > 0 ? step.fingerSlots[0].owner.handSide() : null;
            step.currentFinger = types.length > 0 ? step.fingerSlots[0].owner : null;
            step.targets = new ScanState2[0];
            steps[i] = step;
        }
        states = all.toArray(new ScanState2[0]);
    }

    /** The step the capture is at, or null past its last step. */
    public CaptureStep currentStep() {
        synchronized (lock) {
            return index >= 0 && index < steps.length ? steps[index] : null;
        }
    }
}
