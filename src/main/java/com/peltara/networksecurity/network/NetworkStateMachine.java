package com.peltara.networksecurity.network;

/**
 * Contract for tracking the active network and notifying registered state and captive portal probe
 * listeners.
 */
public interface NetworkStateMachine {

    void init(NetworkStateListener stateListener);

    void logDebugInfo();

    /**
     * Will be called when networking state has changed in any way
     */
    void onNetworkEvent();

    /**
     * Will be called when captive portal detection has completed
     */
    void onCaptivePortalDetectionResult(Boolean hasCaptivePortal);

    /**
     * Returns the network name and type of the active network
     */
    NetworkIdentity getNetworkIdentity(int timestamp);

    void addNetworkStateListener(NetworkStateListener stateListener);

    void removeNetworkStateListener(NetworkStateListener stateListener);

    boolean shouldReportSecurityStatus();

    boolean hasInternetCapability();

    /**
     * Adds a listener that will be called any time Android's captive portal detection probe runs but does not complete.
     *
     * @param listener a listener to be notified
     */
    void addCaptivePortalProbeIncompleteListener(CaptivePortalProbeIncompleteListener listener);
}
