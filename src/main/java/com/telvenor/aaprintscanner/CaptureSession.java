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
