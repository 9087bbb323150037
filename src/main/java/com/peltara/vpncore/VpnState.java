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
    ProxyPresentAndDisconnected;

    /** Whether the state is one of the two that another VPN is in the way of. */
    public static boolean inConflicting(VpnState state) {
        return state == ConflictingAndDisconnected || state == ConflictingAndStopped;
    }
}
