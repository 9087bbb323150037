package com.peltara.vpncore;

/**
 * Keeps the listeners told when another of the maker's VPNs starts or stops running.
 */
public interface OtherLookoutVpnListenerManager {

    void register(OtherLookoutVpnRunningListener listener);

    void unregister(OtherLookoutVpnRunningListener listener);
}
