package com.telvenor.aaprintscanner;

/**
 * The capture screen's page controls.
 */
public final class PageControls {
    /** Listens to the page controls: the result view's status listener, hearing nothing unless a listener overrides it. */
    public interface Listener extends IFingerCaptureView.StatusListener {
        @Override
        default void onStatusChanged(IFingerCaptureView.ScanState state) {
        }
    }

    private PageControls() {
    }
}
