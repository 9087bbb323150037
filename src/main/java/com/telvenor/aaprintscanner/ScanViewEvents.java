package com.telvenor.aaprintscanner;

/**
 * Events of the capture's result view.
 */
public final class ScanViewEvents {
    /** Listens to the result view. */
    public interface Listener {
    }

    private ScanViewEvents() {
    }
}
