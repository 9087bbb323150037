package com.peltara.networksecurity.internal;

import com.peltara.networksecurity.network.NetworkIdentity;
import com.peltara.networksecurity.network.NetworkStateListener;

/**
 * Interface that a class can implement to define what it does when network connection changes
 */
public interface NetworkStateListener2
{
    /**
     * Receives the identity of the network in use after a change, together with the reason the
     * change was reported.
     */
    void onNetworkStateChanged(NetworkIdentity networkIdentity, NetworkStateListener.NetworkStateChangeReason reason);
}
