package com.peltara.net;

/**
 * The VPN engine's VpnService, which owns the tunnel.
 * <p>
 * Stand-in: the VPN engine (a native packet tunnel) is not part of this source; this service
 * opens no tunnel.
 */
public class MonitorService extends android.net.VpnService {
}
