package com.peltara.networksecurity;

import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.networksecurity.network.NetworkIdentity;

/**
 * Callback from {@link NetworkSecurityImpl}
 */
public interface NetworkSecurityEventPublisher {

    /**
     * Called when a probing yields a new NetworkSecurityStatus.
     */
    void onNewNetworkState(NetworkSecurityStatus newState);

    /**
     * Called when a probing run is started.
     * @param networkIdentity - the identity of the probed network
     * @param trigger - what triggered this probing
     */
    void onProbingStarted(NetworkIdentity networkIdentity, ProbingTrigger trigger);

    /**
     * Called when a probing has failed.
     */
    void onNetworkProbeFailed();

    /**
     * Called when a network is disconnected.
     */
    void onNetworkDisconnected(NetworkIdentity oldNetworkIdentity);

}
