package com.telvenor.aaprintscanner;

/**
 * NewSubjectClickListener creates a new instance for every tap.
 */
public final class EmptyEvent {
    // No members — used as zero-size event token for EventListener callbacks
}
