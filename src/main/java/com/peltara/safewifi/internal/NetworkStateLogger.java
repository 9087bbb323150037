/*
 * Network state listener that SafeWifiImpl attaches to NetworkSecurity in start() and detaches in
 * stop().
 */
package com.peltara.safewifi.internal;

import com.peltara.networksecurity.network.NetworkIdentity;
import com.peltara.networksecurity.network.NetworkStateListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkStateLogger implements NetworkStateListener {
    public final Logger logger = LoggerFactory.getLogger(NetworkStateLogger.class);

    @Override // com.peltara.networksecurity.network.NetworkStateListener
    public final void onNetworkStateChanged(int networkId, NetworkStateListener.NetworkState state, NetworkIdentity identity, NetworkStateListener.NetworkStateChangeReason reason) {
        this.logger.getClass();
        // Only a captive portal state with a known identity gets past this check; any other state,
        // or a null identity, returns at once. Past the check, the network name is read and
        // nothing else changes.
        if (state != NetworkStateListener.NetworkState.CAPTIVE_PORTAL || identity == null) {
            return;
        }
        Logger logger = this.logger;
        identity.getNetworkName();
        logger.getClass();
    }
}
