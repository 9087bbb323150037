/*
 * Records one network state change: the NetworkIdentity it concerns, the new
 * NetworkStateListener.NetworkState, and a timestamp read once from the supplied Clock at
 * construction.
 */
package com.peltara.networksecurity.network;

import com.peltara.javacommons.Clock;

import app.strings.NativeCore;

public final class NetworkStateEvent {
    public final NetworkIdentity identity;
    public final NetworkStateListener.NetworkState state;

    public final long timestampMillis;

    public NetworkStateEvent(NetworkStateListener.NetworkState state, NetworkIdentity identity, Clock clock) {
        this.identity = identity;
        this.state = state;
        this.timestampMillis = clock.currentTimeMillis();
    }

    @Override
    public String toString() {
        // identity must be non-null here, or toString throws.
        return identity.toString() + NativeCore.d(1461103638) + state;
    }
}
