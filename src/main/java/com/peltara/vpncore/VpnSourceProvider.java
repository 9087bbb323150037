package com.peltara.vpncore;

/**
 * Keeps which features currently need the VPN, so that it is stopped only when none does.
 */
public interface VpnSourceProvider {

    enum VpnSource {
        SAFE_BROWSING,
        QUARANTINE
    }

    void add(VpnSource source);

    void remove(VpnSource source);

    boolean containsVpnSource(VpnSource source);

    boolean hasActiveVpnSource();
}
