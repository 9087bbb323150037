package com.peltara.deviceconfig;

/**
 * Told when new device configs have been stored.
 */
public interface DeviceConfigUpdateSuccessCallback {

    void onDeviceConfigUpdateSuccess();
}
