package com.telvenor.aaprintscanner;

/**
 * Kinds of the capture's results.
 */
public final class ScanTypes {
    /** Kind of a result image; Null until it has one. */
    public enum ImageKind {
        Null
    }

    private ScanTypes() {
    }
}
