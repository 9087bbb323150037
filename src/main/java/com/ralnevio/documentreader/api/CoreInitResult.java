package com.ralnevio.documentreader.api;

/**
 * Outcome of a reader core initialisation: prepared is set once the core has been prepared,
 * resultCode is the result code (0 for success) and sessionId the session id it reported.
 */
public final class CoreInitResult {
    public boolean prepared;
    public boolean b;
    public boolean c;
    public String sessionId;
    public int resultCode;
}
