package com.ralnevio.documentreader.api;

/**
 * Outcome of a reader core initialisation: a is set once the core has been prepared, e is the
 * result code (0 for success) and d the session id it reported.
 */
public final class CoreInitResult {
    public boolean a;
    public boolean b;
    public boolean c;
    public String d;
    public int e;
}
