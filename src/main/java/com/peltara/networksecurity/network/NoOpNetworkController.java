/*
 * Reports back-channelling as never started, stopped or active, and ignores mobile-network
 * requests. With it, NetworkStateTracker never takes its back-channelling branch in
 * shouldReportSecurityStatus.
 */
package com.peltara.networksecurity.network;

/**
 * Noop implementation of {@link NetworkController}.
 */
public final class NoOpNetworkController implements NetworkController {

    @Override
    public synchronized boolean startBackChannelling() {
        return false;
    }

    @Override
    public synchronized boolean stopBackChannelling() {
        return false;
    }

    @Override
    public synchronized boolean isBackChannelling() {
        return false;
    }

    @Override
    public void startUsingMobileNetwork() {
    }

    @Override
    public void stopUsingMobileNetwork() {
    }
}
