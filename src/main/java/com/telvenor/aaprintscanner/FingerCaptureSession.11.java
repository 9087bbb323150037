package com.telvenor.aaprintscanner;

/**
 * Non-static nested holder below needs an enclosing session instance to construct.
 */
public final class FingerCaptureSession {

    // Holder pairing a capture session with its scan state.
    public final class CaptureRequest2 {
        /**
         * Both fields default to null until a caller assigns them.
         */
        public CaptureSession frame;
        public ScanState2 detection;
    }
}
