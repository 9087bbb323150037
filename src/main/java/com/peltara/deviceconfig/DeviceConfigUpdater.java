package com.peltara.deviceconfig;

/**
 * Fetches the device configs from the cloud and stores them.
 */
public interface DeviceConfigUpdater {

    boolean fetchConfigFromServer();
}
