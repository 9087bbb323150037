package com.peltara.vpncore.internal;

import com.peltara.vpncore.VpnSourceProvider;

import java.util.EnumSet;
import java.util.Set;

/**
 * The features that need the VPN, kept in memory.
 */
public final class VpnSourceProviderImpl implements VpnSourceProvider {
    private final Set<VpnSource> sources = EnumSet.noneOf(VpnSource.class);

    @Override
    public synchronized void add(VpnSource source) {
        sources.add(source);
    }

    @Override
    public synchronized void remove(VpnSource source) {
        sources.remove(source);
    }

    @Override
    public synchronized boolean containsVpnSource(VpnSource source) {
        return sources.contains(source);
    }

    @Override
    public synchronized boolean hasActiveVpnSource() {
        return !sources.isEmpty();
    }
}
