/*
 * Runnable whose only effect is a null check on the controller's scan activity; it throws
 * NullPointerException when that activity is unset.
 */
package com.telvenor.aaprintscanner;

public final class SessionCheckTask implements Runnable {
    public final CaptureController host;
    public final Object expected;

    public SessionCheckTask(CaptureController host, Object expected) {
        this.host = host;
        this.expected = expected;
    }

    @Override
    public void run() {
        this.host.scanActivity.getClass();
    }
}
