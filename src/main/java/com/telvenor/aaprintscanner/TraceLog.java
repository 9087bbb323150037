package com.telvenor.aaprintscanner;

/**
 * What a FileStore is asked to do with its files.
 */
public final class TraceLog {
    public enum Action {
        Save,
        Load
    }

    private TraceLog() {
    }
}
