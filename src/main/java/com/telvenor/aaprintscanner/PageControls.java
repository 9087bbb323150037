package com.telvenor.aaprintscanner;

/**
 * The capture screen's page controls.
 */
public final class PageControls {
    /** Listens to the page controls. */
    public interface Listener {
    }

    private PageControls() {
    }
}
