package com.peltara.newsroom.telemetry.reporter.libraries;

/**
 * Checked wrapper for any failure while reading or parsing a snapshot. It always carries the
 * cause.
 */
public final class LibrarySnapshotException extends Exception {

    public LibrarySnapshotException(final Exception ex) {
        super(ex);
    }

}
