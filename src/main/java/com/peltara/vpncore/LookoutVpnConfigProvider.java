package com.peltara.vpncore;

/**
 * The host's settings for the VPN: its priority against other VPNs, private IP and DNS
 * virtualization.
 */
public interface LookoutVpnConfigProvider {

    int getVpnDeconflictionPriority();

    boolean shouldUsePrivateIP();

    boolean usesDnsVirtualization();

    boolean usesDnsVirtualizationByDefault();
}
