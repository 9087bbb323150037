/*
 * Holds the current CaptureSession behind a lock and returns its current step. On release it marks
 * the session finished, resets its index and closes every step before clearing the reference.
 */
package com.telvenor.aaprintscanner;

public final class CaptureSessionHolder {
    public final Object lock = new Object();
    public CaptureSession session;

    public final void release() {
        synchronized (lock) {
            CaptureSession session = this.session;
            // The holder lock is taken first and then the session lock; a session must be present
            // and must have at least one step, since steps[0] is read before the loop.
            synchronized (session.lock) {
                session.finished = true;
                session.index = 0;
                session.steps[0].getClass();
                int i = 0;
                while (true) {
                    CaptureStep[] steps = session.steps;
                    if (i >= steps.length) {
                        break;
                    }
                    steps[i].close();
                    i++;
                }
            }
            this.session = null;
        }
    }

    /**
     * Reads the field without the holder lock and returns null when no session is held.
     */
    public final CaptureStep currentPoint() {
        CaptureSession session = this.session;
        if (session == null) {
            return null;
        }
        return session.currentStep();
    }
}
