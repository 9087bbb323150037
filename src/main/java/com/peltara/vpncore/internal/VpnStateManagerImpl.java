package com.peltara.vpncore.internal;

import com.peltara.vpncore.VpnStateManager;

/**
 * The process's {@link VpnStateManager}: holds the last compatibility verdict.
 */
public final class VpnStateManagerImpl implements VpnStateManager {
    public volatile boolean vpnCompatible = true;

    @Override
    public void setVpnCompatible(boolean compatible) {
        this.vpnCompatible = compatible;
    }
}
