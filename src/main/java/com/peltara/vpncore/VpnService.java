package com.peltara.vpncore;

/**
 * Starts, stops and restarts the device VPN.
 */
public interface VpnService {

    void start(boolean deviceBooted);

    void stop();

    void restart();
}
