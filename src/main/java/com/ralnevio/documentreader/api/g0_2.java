package com.ralnevio.documentreader.api;

/**
 * Readiness of a reader instance: a is set once the reader's core has been prepared.
 */
public final class g0_2 {
    public boolean a;
}
