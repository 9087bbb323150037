package com.peltara.networksecurity.internal;

/**
 * Whether a network security check (a probe) is running in this process; the recorder clears it
 * once a probe's result is recorded.
 */
public final class NetworkStatusTracker {
    private static NetworkStatusTracker instance;

    public volatile boolean probing;

    public static synchronized NetworkStatusTracker getInstance() {
        if (instance == null) {
            instance = new NetworkStatusTracker();
        }
        return instance;
    }

    public boolean isCheckingNetworkSecurity() {
        return probing;
    }
}
