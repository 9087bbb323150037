package com.peltara.sdknetworksecurity.internal;

/**
 * A task that asks the manager to start if the device is enrolled.
 */
public final class ProbeStartTask implements Runnable {
    public final NetworkSecurityManager monitor;

    public ProbeStartTask(NetworkSecurityManager monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // The enrollment check lives in startIfEnrolled; this task only defers the call to
        // whichever thread runs it.
        monitor.startIfEnrolled();
    }
}
