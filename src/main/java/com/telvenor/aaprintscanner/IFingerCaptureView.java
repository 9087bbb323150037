package com.telvenor.aaprintscanner;

/**
 * The capture screen's finger status view: which fingers the step captures, which are highlighted,
 * the status line and the capture state.
 */
public interface IFingerCaptureView {
    /** The fingers that a subject gives in a step; Null before a step is set. */
    enum SubjectType {
        Null, FourOne
    }

    enum HandType {
        Left, Right, Both
    }

    /** The capture state that the view shows; Null shows no icon. */
    enum ScanState {
        Null, Scanning, Processing, Rescanning, Completed
    }

    /** Told when the view's state changes. */
    interface StatusListener {
        void onStatusChanged(ScanState state);
    }

    SubjectType getSubjectType();

    HandType getHandType();

    void setDisplayText(String text);

    void setStatus(ScanState state);

    ScanState getStatus();

    void setListener(StatusListener listener);

    void setFingerTypes(FingerId[] fingers);

    void setHighlighted(FingerId[] fingers);

    void setIsDisabled(boolean value);

    void setIsRecapturing(boolean value);
}
