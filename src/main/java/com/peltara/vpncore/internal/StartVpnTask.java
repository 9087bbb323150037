/*
 * Registers the DNS packet handler and URL event reactor of the given controller, then starts the
 * URL listener service; any exception from starting that service is logged rather than thrown.
 */
package com.peltara.vpncore.internal;

import app.strings.H_2;

public final class StartVpnTask implements Runnable {
    public final VpnServiceController service;

    public StartVpnTask(final VpnServiceController service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.dnsPacketHandlerProvider.getDnsPacketHandler().register();
        service.urlEventReactor.register();
        try {
            service.context.startService(service.createUrlListenerIntent());
        } catch (final Exception e) {
            VpnServiceController.log.error(H_2.d(1178750627), e);
        }
    }
}
