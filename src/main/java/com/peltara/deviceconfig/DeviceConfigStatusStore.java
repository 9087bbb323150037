package com.peltara.deviceconfig;

/**
 * Whether device configs have been downloaded, and when they were last fetched.
 */
public interface DeviceConfigStatusStore {

    boolean hasDownloadedDeviceConfig();

    long getLastFetchTimestamp();

    void resetDeviceConfigStore();
}
