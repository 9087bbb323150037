package com.peltara.vpncore;

/**
 * Holds the current VPN state.
 */
public interface VpnStateDao {

    VpnState getVpnState();

    void setVpnState(VpnState vpnState);
}
