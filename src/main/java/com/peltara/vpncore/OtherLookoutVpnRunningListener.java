package com.peltara.vpncore;

/**
 * Told whether another of the maker's VPNs is running.
 */
public interface OtherLookoutVpnRunningListener {

    void onOtherLookoutVpnRunning(boolean otherRunning);
}
