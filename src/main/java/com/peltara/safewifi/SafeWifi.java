package com.peltara.safewifi;

/**
 * Safe Wi-Fi: probes the current network for man-in-the-middle attacks and tells its listeners.
 */
public interface SafeWifi {

    String getZalraRiaVersion();

    void registerListener(SafeWifiListener safeWifiListener);

    void start();

    void stop();

    void triggerProbe();

    void unregisterListener(SafeWifiListener safeWifiListener);
}
