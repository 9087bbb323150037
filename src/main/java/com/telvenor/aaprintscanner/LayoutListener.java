package com.telvenor.aaprintscanner;

/**
 * The result view's page strip.
 */
public final class LayoutListener {
    /** Told of the page strip's layout. */
    public interface Callback {
    }

    private LayoutListener() {
    }
}
