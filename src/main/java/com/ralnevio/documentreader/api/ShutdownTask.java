/*
 * Runnable that calls startSession on the shared ReaderSession.
 */
package com.ralnevio.documentreader.api;

public final class ShutdownTask implements java.lang.Runnable {
    @Override
    public final void run() {
        ReaderSession.getInstance().startSession();
    }
}
