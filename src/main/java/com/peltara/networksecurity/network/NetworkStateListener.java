package com.peltara.networksecurity.network;

/**
 * Told by the network state tracker when a network (by its ConnectivityManager type) changes state.
 */
public interface NetworkStateListener {

    enum NetworkState {
        EVALUATING,
        CAPTIVE_PORTAL,
        ACTIVE,
        DISCONNECTED
    }

    enum NetworkStateChangeReason {
        NETWORK_CHANGED,
        NETWORK_PROPERTY_CHANGED
    }

    void onNetworkStateChanged(int networkType, NetworkState state, NetworkIdentity identity, NetworkStateChangeReason reason);
}
