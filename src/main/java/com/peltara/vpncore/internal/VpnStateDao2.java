package com.peltara.vpncore.internal;

import com.peltara.vpncore.VpnState;
import com.peltara.vpncore.VpnStateDao;
import com.peltara.vpncore.VpnStateListenerManagerImpl;

/**
 * The VPN state of this process, Stopped until set. Each change is dispatched to the VPN state
 * listeners.
 */
public final class VpnStateDao2 implements VpnStateDao {
    public volatile VpnState vpnState = VpnState.Stopped;

    @Override
    public VpnState getVpnState() {
        return vpnState;
    }

    @Override
    public void setVpnState(VpnState vpnState) {
        this.vpnState = vpnState;
        VpnStateListenerManagerImpl.Companion.getInstance().dispatchVpnState(vpnState);
    }
}
