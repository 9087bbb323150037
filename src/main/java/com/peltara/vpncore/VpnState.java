package com.peltara.vpncore;

/**
 * The state of the VPN: running, stopped, or disconnected, and why when another VPN, a private
 * DNS or a proxy is in the way.
 */
public enum VpnState {
    Running,
    Stopped,
    Disconnected,
    ConflictingAndDisconnected,
    ConflictingAndStopped,
    PrivateDnsPresentAndDisconnected,
    ProxyPresentAndDisconnected
}
