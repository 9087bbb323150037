/*
 * Action that calls DeviceVpnNetworksMonitor.logStateReset each time it runs; it keeps no state.
 */
package app.vpn.glue;

import app.util2.Action;

import com.peltara.vpncore.internal.DeviceVpnNetworksMonitor;

public final class VpnStoppedLogTask implements Action {

    public VpnStoppedLogTask() {
    }

    @Override
    public void call() {
        DeviceVpnNetworksMonitor.logStateReset();
    }

}
