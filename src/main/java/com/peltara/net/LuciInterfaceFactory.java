package com.peltara.net;

import com.peltara.net.listener.DnsPacketListener;
import com.peltara.net.listener.UrlListener;
import com.peltara.net.listener.VpnPermissionRevokeListener;

/**
 * Hands out the one VPN engine of the process.
 * <p>
 * Stand-in: the VPN engine (a native packet tunnel) is not part of this source. The engine here
 * keeps the listeners that it is given and carries no traffic, so DNS answers handed back to it
 * go nowhere.
 */
public final class LuciInterfaceFactory {

    private static LuciInterface instance;

    private LuciInterfaceFactory() {
    }

    public static synchronized LuciInterface get() {
        if (instance == null) {
            instance = new StandInEngine();
        }
        return instance;
    }

    static final class StandInEngine implements LuciInterface {
        volatile DnsPacketListener dnsPacketListener;
        volatile UrlListener urlListener;
        volatile VpnPermissionRevokeListener revokeListener;
        /** No host hands the engine its tunnel properties here, so none are known. */
        volatile VpnPropertiesProvider vpnPropertiesProvider;

        @Override
        public void handleDnsResponse(Tuple remotePeer, byte[] payload, boolean blocked) {
            // No tunnel: nothing to write the answer to.
        }

        @Override
        public void setDnsPacketListener(DnsPacketListener listener) {
            dnsPacketListener = listener;
        }

        @Override
        public void setUrlListener(UrlListener listener) {
            urlListener = listener;
        }

        @Override
        public void setVpnPermissionRevokeListener(VpnPermissionRevokeListener listener) {
            revokeListener = listener;
        }

        @Override
        public VpnPropertiesProvider getVpnPropertiesProvider() {
            return vpnPropertiesProvider;
        }
    }
}
