package com.peltara.networksecurity.network;

/**
 * Register instances implementing this interface with NetworkStateMachine to be notified when a captive portal detection probe runs but does not complete.
 */
public interface CaptivePortalProbeIncompleteListener {
    /**
     * Called when the Android OS runs a captive portal detection probe but does not complete.
     */
    public void onCaptivePortalProbeIncomplete();
}
