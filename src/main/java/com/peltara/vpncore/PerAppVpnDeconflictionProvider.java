package com.peltara.vpncore;

/**
 * Says whether the VPN should give way per app to other VPNs on the device.
 */
public interface PerAppVpnDeconflictionProvider {

    boolean shouldSupportPerAppVpnDeconfliction();
}
