/*
 * Undoes StartVpnTask: unregisters the DNS packet handler and URL event reactor, stops the URL
 * listener service and resets the stored VPN state.
 */
package com.peltara.vpncore.internal;

import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnState;

import app.strings.H_2;

public final class StopVpnTask implements Runnable {
    public final VpnServiceController service;

    public StopVpnTask(final VpnServiceController service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.dnsPacketHandlerProvider.getDnsPacketHandler().unregister();
        service.urlEventReactor.unregister();
        try {
            service.context.stopService(service.createUrlListenerIntent());

            // Granted permission leaves the VPN Disconnected, ready to start again, and otherwise
            // Stopped; the state is not written if stopService throws.
            VpnState newVpnState =
                service.settings.getPermissionState() == VpnPermissionState.PermissionGranted ?
                VpnState.Disconnected : VpnState.Stopped;
            service.vpnStateHolder.setVpnState(newVpnState);
        } catch (final Exception e) {
            VpnServiceController.log.error(H_2.d(1149514948), e);
        }
    }
}
